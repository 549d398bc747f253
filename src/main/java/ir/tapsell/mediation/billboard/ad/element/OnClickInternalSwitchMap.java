/*
 * Fills an array indexed by Action ordinal when the class initializes: DISMISS gets 1, MUTE gets 2
 * and NO_ACTION gets 3, and other slots stay 0. Each store is guarded, so a constant missing at
 * runtime only leaves its own slot at 0.
 */
package ir.tapsell.mediation.billboard.ad.element;

/**
 * Ordinal lookup table used by switches over {@code OnClick$Internal.Action}.
 */
public abstract class OnClickInternalSwitchMap {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$ad$element$OnClick$Internal$Action;

    static {
        int[] ordinals = new int[OnClick.Internal.Action.values().length];
        try {
            ordinals[OnClick.Internal.Action.DISMISS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[OnClick.Internal.Action.MUTE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[OnClick.Internal.Action.NO_ACTION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$tapsell$mediation$billboard$ad$element$OnClick$Internal$Action = ordinals;
    }
}
