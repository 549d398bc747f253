package ir.tapsell.mediation.core.moshi;

import com.squareup.moshi.AdapterMethodsFactory;
import com.squareup.moshi.AdapterMethodsFactory$2;
import com.squareup.moshi.AdapterMethodsFactory$3;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.MapJsonAdapter$1;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.internal.Util;

import ir.tapsell.mediation.core.utils.common.TimeAdapterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
        builder.add(new MapJsonAdapter$1(7));

        builder.add(TimeAdapterFactory.INSTANCE);

        // Builds a method-based factory from DateAdapter's @ToJson/@FromJson methods by
        // reflection, the way Moshi does for an adapter object.
        final DateAdapter adapter = new DateAdapter();
        final List<AdapterMethodsFactory.AdapterMethod> toAdapters = new ArrayList<>();
        final List<AdapterMethodsFactory.AdapterMethod> fromAdapters = new ArrayList<>();
        // Collect the @ToJson / @FromJson methods declared on the adapter and its superclasses
        for (Class<?> type = adapter.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                final Class<Void> voidType = void.class;
                if (method.isAnnotationPresent(ToJson.class)) {
                    // Lets private or package-private adapter methods be invoked.
                    method.setAccessible(true);
                    Type returnType = method.getGenericReturnType();
                    Type[] parameterTypes = method.getGenericParameterTypes();
                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                    AdapterMethodsFactory.AdapterMethod adapterMethod;
                    toJson: {
                        // Writer form: JsonWriter first, then the value, void return, and any
                        // further parameters must all be JsonAdapter<...> delegates. For example,
                        // toJson(JsonWriter, Date, JsonAdapter<X>) has length 3, and its delegates
                        // start at index 2.
                        if (parameterTypes.length >= 2 && parameterTypes[0] == JsonWriter.class
                                && returnType == voidType) {
                            int i = 2;
                            while (true) {
                                if (i >= parameterTypes.length) {
                                    Set<? extends Annotation> qualifiers =
                                            Util.jsonAnnotations(parameterAnnotations[1]);
                                    adapterMethod = new AdapterMethodsFactory$2(parameterTypes[1], qualifiers,
                                            adapter, method, parameterTypes.length, 2, true, 0);
                                    break toJson;
                                }
                                Type parameterType = parameterTypes[i];
                                if (!(parameterType instanceof ParameterizedType)
                                        || ((ParameterizedType) parameterType).getRawType() != JsonAdapter.class) {
                                    // A non-adapter extra parameter leaves the writer form, so the
                                    // single-argument check below then throws.
                                    break;
                                }
                                i++;
                            }
                        }
                        // Otherwise only R toJson(T value) is accepted: exactly one parameter and
                        // a non-void return.
                        if (parameterTypes.length != 1 || returnType == voidType) {
                            throw new IllegalArgumentException("Unexpected signature for " + method
                                    + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n");
                        }
                        Set<? extends Annotation> returnQualifiers = Util.jsonAnnotations(method.getAnnotations());
                        Set<? extends Annotation> qualifiers = Util.jsonAnnotations(parameterAnnotations[0]);
                        boolean nullable = false;
                        // Nullability is detected by the simple annotation name "Nullable" from
                        // any package.
                        for (Annotation annotation : parameterAnnotations[0]) {
                            if (annotation.annotationType().getSimpleName().equals("Nullable")) {
                                nullable = true;
                                break;
                            }
                        }
                        adapterMethod = new AdapterMethodsFactory$3(parameterTypes[0], qualifiers, adapter, method,
                                parameterTypes.length, nullable, parameterTypes, returnType, qualifiers,
                                returnQualifiers, 0);
                    }
                    // Only one @ToJson method may exist per type and qualifier set.
                    AdapterMethodsFactory.AdapterMethod existing = AdapterMethodsFactory.get(toAdapters,
                            adapterMethod.type, adapterMethod.annotations);
                    if (existing != null) {
                        throw new IllegalArgumentException("Conflicting @ToJson methods:\n    " + existing.method
                                + "\n    " + adapterMethod.method);
                    }
                    toAdapters.add(adapterMethod);
                }
                if (method.isAnnotationPresent(FromJson.class)) {
                    method.setAccessible(true);
                    Type returnType = method.getGenericReturnType();
                    Set<? extends Annotation> returnQualifiers = Util.jsonAnnotations(method.getAnnotations());
                    Type[] parameterTypes = method.getGenericParameterTypes();
                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                    AdapterMethodsFactory.AdapterMethod adapterMethod;
                    fromJson: {
                        // Reader form: JsonReader first and a non-void return, with any further
                        // parameters being JsonAdapter delegates.
                        if (parameterTypes.length >= 1 && parameterTypes[0] == JsonReader.class
                                && returnType != voidType) {
                            int i = 1;
                            while (true) {
                                if (i >= parameterTypes.length) {
                                    adapterMethod = new AdapterMethodsFactory$2(returnType, returnQualifiers,
                                            adapter, method, parameterTypes.length, 1, true, 1);
                                    break fromJson;
                                }
                                Type parameterType = parameterTypes[i];
                                if (!(parameterType instanceof ParameterizedType)
                                        || ((ParameterizedType) parameterType).getRawType() != JsonAdapter.class) {
                                    break;
                                }
                                i++;
                            }
                        }
                        // Otherwise only R fromJson(T value) is accepted.
                        if (parameterTypes.length != 1 || returnType == voidType) {
                            throw new IllegalArgumentException("Unexpected signature for " + method
                                    + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n");
                        }
                        Set<? extends Annotation> qualifiers = Util.jsonAnnotations(parameterAnnotations[0]);
                        boolean nullable = false;
                        for (Annotation annotation : parameterAnnotations[0]) {
                            if (annotation.annotationType().getSimpleName().equals("Nullable")) {
                                nullable = true;
                                break;
                            }
                        }
                        adapterMethod = new AdapterMethodsFactory$3(returnType, returnQualifiers, adapter, method,
                                parameterTypes.length, nullable, parameterTypes, returnType, qualifiers,
                                returnQualifiers, 1);
                    }
                    // Only one @FromJson method may exist per type and qualifier set.
                    AdapterMethodsFactory.AdapterMethod existing = AdapterMethodsFactory.get(fromAdapters,
                            adapterMethod.type, adapterMethod.annotations);
                    if (existing != null) {
                        throw new IllegalArgumentException("Conflicting @FromJson methods:\n    " + existing.method
                                + "\n    " + adapterMethod.method);
                    }
                    fromAdapters.add(adapterMethod);
                }
            }
        }
        // An adapter object that has no annotated methods is rejected.
        if (toAdapters.isEmpty() && fromAdapters.isEmpty()) {
            throw new IllegalArgumentException("Expected at least one @ToJson or @FromJson method on "
                    .concat(adapter.getClass().getName()));
        }
        builder.add(new AdapterMethodsFactory(toAdapters, fromAdapters));

        // Moshi appends its built-in factories after these.
        this.moshi = new Moshi(builder);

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
        final Moshi current = this.moshi;
        final Moshi.Builder builder = new Moshi.Builder();
        // Copy the custom factories of the current instance, leaving out the built-in ones
        final List<JsonAdapter.Factory> factories = current.factories;
        // Factories before lastOffset came from add(), and those from lastOffset up to the
        // built-ins came from addLast(). With 3 added, 1 added last and 5 built-ins, size is 9,
        // lastOffset is 3 and limit is 4.
        final int lastOffset = current.lastOffset;
        for (int i = 0; i < lastOffset; i++) {
            // Going through add() advances the new builder's lastOffset, which keeps the same
            // split.
            builder.add(factories.get(i));
        }
        // Built-ins are left out because the new Moshi appends them again.
        final int limit = factories.size() - Moshi.BUILT_IN_FACTORIES.size();
        for (int i = lastOffset; i < limit; i++) {
            JsonAdapter.Factory factory = factories.get(i);
            if (factory == null) {
                throw new IllegalArgumentException("factory == null");
            }
            builder.factories.add(factory);
        }
        // Factories the callback adds with add() go before the addLast ones.
        function1.invoke(builder);
        this.moshi = new Moshi(builder);
    }

}
