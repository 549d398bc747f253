/*
 * Captures the title, subtitle, action label, action callback and modifier of one SectionHeader
 * call and replays it when invoked with a Composer, returning Unit.
 */
package app.sydabex.com.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionHeaderLambda implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final String $actionLabel;
    public final Function0 $onAction;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$default;

    public SectionHeaderLambda(String title, String subtitle, String actionLabel, Function0 onAction, Modifier modifier, int changed, int defaults) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$actionLabel = actionLabel;
        this.$onAction = onAction;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The int passed to invoke is only unboxed and dropped; the call uses the stored change
        // mask with its lowest bit set, run through updateChangedFlags, and hands the default mask
        // on untouched so omitted parameters keep their defaults.
        ContentCardsKt.SectionHeader(this.$title, this.$subtitle, this.$actionLabel, this.$onAction, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
