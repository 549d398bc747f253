/*
 * Holds the captured arguments of a SheetOptionRow call as final fields and, when invoked with a
 * Composer, passes them back in the same order, returning Unit.
 */
package app.sydabex.com.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes SheetOptionRow with the captured label, icon, callback, modifier, tint, label
 * colour and weight.
 */
public final class SheetOptionRowLambda implements Function2 {
    public final String $label;
    public final ImageVector $icon;
    public final Function0 $onClick;
    public final Modifier $modifier;
    /**
     * Colours are held as raw long values, the packed form Compose uses for Color, so storing them
     * here needs no boxing.
     */
    public final long $iconTint;
    public final long $labelColor;
    public final float $labelWeight;
    public final int $$changed;
    public final int $$default;

    public SheetOptionRowLambda(String label, ImageVector icon, Function0 onClick, Modifier modifier, long iconTint, long labelColor, float labelWeight, int changed, int defaults) {
        this.$label = label;
        this.$icon = icon;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$iconTint = iconTint;
        this.$labelColor = labelColor;
        this.$labelWeight = labelWeight;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Argument order must match the SheetOptionRow signature exactly; the stored change mask
        // gets its lowest bit set before updateChangedFlags, and the incoming int is ignored.
        SheetOptionRowKt.SheetOptionRow(this.$label, this.$icon, this.$onClick, this.$modifier, this.$iconTint, this.$labelColor, this.$labelWeight, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
