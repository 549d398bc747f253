package ir.tapsell.mediation.core.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import ir.tapsell.mediation.core.utils.common.TimeAdapterFactory;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds a mutable Moshi instance; enhance() replaces it with a rebuilt one.
 */
public final class TapsellMoshi {

    public Moshi moshi;

    public TapsellMoshi() {

        final Moshi.Builder builder = new Moshi.Builder();

        // Moshi tries factories in the order they were added, so factories added earlier win over
        // later ones.
        builder.add(ObjectNumberAdapterFactory.INSTANCE);

        builder.add(TimeAdapterFactory.INSTANCE);

        // Moshi reads DateAdapter's @ToJson/@FromJson methods by reflection.
        builder.add(new DateAdapter());

        // Moshi appends its built-in factories after these.
        this.moshi = builder.build();

    }

    /**
     * Looks up an adapter for the type with no qualifier annotations.
     */
    public final JsonAdapter adapter(final Util.ParameterizedTypeImpl type) {
        return moshi.adapter(type, Util.NO_ANNOTATIONS, null);
    }

    /**
     * Rebuilds Moshi with the current custom factories plus whatever the callback adds, then swaps
     * the instance.
     */
    public final void enhance(final Function1<? super Moshi.Builder, Unit> function1) {
        // newBuilder keeps the current custom factories, leaving out the built-in ones, which
        // the new Moshi appends again.
        final Moshi.Builder builder = this.moshi.newBuilder();
        // Factories the callback adds with add() go before the addLast ones.
        function1.invoke(builder);
        this.moshi = builder.build();
    }

}
