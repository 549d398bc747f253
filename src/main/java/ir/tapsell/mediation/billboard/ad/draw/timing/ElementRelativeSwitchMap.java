/*
 * Builds an int array once, when the class initializes, indexed by State ordinal: APPEAR gets 1,
 * DISAPPEAR gets 2 and CLICK gets 3, and any slot not set stays 0. Each store sits in its own try,
 * so a constant missing at runtime leaves only its own slot at 0 and the class still loads.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

/**
 * Ordinal lookup table used by switches over {@code TriggerTime$ElementRelative.Event}.
 */
public abstract class ElementRelativeSwitchMap {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$ad$draw$timing$TriggerTime$ElementRelative$Event;

    static {
        int[] ordinals = new int[TriggerTime.ElementRelative.State.values().length];
        try {
            ordinals[TriggerTime.ElementRelative.State.APPEAR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[TriggerTime.ElementRelative.State.DISAPPEAR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[TriggerTime.ElementRelative.State.CLICK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$tapsell$mediation$billboard$ad$draw$timing$TriggerTime$ElementRelative$Event = ordinals;
    }
}
