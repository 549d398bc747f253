/*
 * Replays one of two text-plus-modifier composables, chosen by kind, when invoked with a Composer;
 * each call returns Unit.
 */
package app.sydabex.com.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.sydabex.com.feature.search.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentCardSlotLambda implements Function2 {
    // Selects which composable this instance restarts
    public final int kind;
    public final String $text;
    public final Modifier $modifier;

    /**
     * invoke builds its change masks from constants, so nothing besides text, modifier and kind is
     * kept.
     */
    public ContentCardSlotLambda(String text, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.$text = text;
        this.$modifier = modifier;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (i) {
            case 0:
                ContentCardsKt.CollageCell(this.$text, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Any kind other than 0 falls here; both branches ignore the incoming int and pass a
            // constant mask through updateChangedFlags, 1 for the cell and 49 here.
            default:
                SearchScreenKt.EmptyStateText(this.$text, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
