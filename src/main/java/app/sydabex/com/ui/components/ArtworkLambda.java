/*
 * Captures the arguments of one Artwork call and replays them when invoked with a Composer, so the
 * same artwork can be redrawn from those stored values; each invocation returns Unit.
 */
package app.sydabex.com.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArtworkLambda implements Function2 {
    public final String $url;
    public final Modifier $modifier;
    public final int $size;
    public final ContentScale $scale;
    public final int $$changed;
    public final int $$default;

    public ArtworkLambda(String url, Modifier modifier, int size, ContentScale contentScale, int changed, int defaults) {
        this.$url = url;
        this.$modifier = modifier;
        this.$size = size;
        this.$scale = contentScale;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The incoming int is read and discarded; instead the stored change mask gets its lowest
        // bit set before updateChangedFlags, while the default mask passes through unchanged.
        ArtworkKt.Artwork(this.$url, this.$modifier, this.$size, this.$scale, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
