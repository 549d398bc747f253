/*
 * Stores up to six arguments plus two masks for one of three composables and replays the chosen
 * call when invoked with a Composer. The kind field, set by a constructor, picks the branch in
 * invoke, and each branch casts the untyped slots to the types its target expects. Every branch
 * sets the lowest bit of the stored change mask before passing it through updateChangedFlags, and
 * returns Unit.
 */
package app.sydabex.com.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.sydabex.com.core.model.ContentSummary;

import coil.util._Bitmaps;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.uuid.UuidKt;

public final class ContentCardLambda implements Function2 {
    // Selects which composable this instance restarts
    public final int kind;
    public final Object $first;
    public final Object $second;
    public final Object $third;
    public final boolean $flag;
    public final Function0 $action;
    public final Object $slot;
    public final int $$changed;
    public final int $$default;

    /**
     * General constructor: callers must put objects in the slots whose casts match the chosen
     * kind, otherwise invoke throws ClassCastException.
     */
    public ContentCardLambda(Object first, Object second, Object third, boolean flag, Function0 action, Function slot, int changed, int defaults, int kind) {
        this.kind = kind;
        this.$first = first;
        this.$second = second;
        this.$third = third;
        this.$flag = flag;
        this.$action = action;
        this.$slot = slot;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Fixes kind to 1 and puts the icon in the slot field and the modifier in the third field,
     * matching the casts in case 1.
     */
    public ContentCardLambda(String title, String message, Modifier$Companion modifier, ImageVector icon, boolean flag, Function0 action, int changed, int defaults) {
        this.kind = 1;
        this.$first = title;
        this.$second = message;
        this.$third = modifier;
        this.$slot = icon;
        this.$flag = flag;
        this.$action = action;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        switch (i) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Here the third slot is read as an Integer and the slot field as a Function0, so
                // a null third value is passed on as null rather than failing the cast.
                ContentCardsKt.ContentCard((ContentSummary) this.$first, (Modifier) this.$second, (Integer) this.$third, this.$flag, this.$action, (Function0) this.$slot, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                UuidKt.MyPlaylistsMessageState((String) this.$first, (String) this.$second, (Modifier$Companion) this.$third, (ImageVector) this.$slot, this.$flag, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1, such as 2, lands here; the second slot must hold an
            // ImageVector and the slot field a ComposableLambdaImpl.
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                _Bitmaps.PurchaseSectionCard((String) this.$first, (ImageVector) this.$second, (Modifier$Companion) this.$third, this.$flag, this.$action, (ComposableLambdaImpl) this.$slot, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
        }
    }
}
