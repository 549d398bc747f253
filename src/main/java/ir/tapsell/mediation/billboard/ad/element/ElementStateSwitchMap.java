/*
 * Fills two ordinal-to-case tables once, when the class initializes. Each table is sized by its
 * enum's values().length, so every current constant has a slot, and any slot left unset stays 0.
 * Each assignment is wrapped in its own try, so a constant absent at runtime leaves only its own
 * slot at 0 and does not stop the rest from loading.
 */
package ir.tapsell.mediation.billboard.ad.element;

/**
 * Ordinal lookup tables used by switches over {@code Element$Appearance} and
 * {@code Element$Lifecycle}.
 */
public abstract class ElementStateSwitchMap {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Appearance;
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Lifecycle;

    static {
        int[] appearanceOrdinals = new int[Element.AppearanceState.values().length];
        try {
            appearanceOrdinals[Element.AppearanceState.APPEARED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            appearanceOrdinals[Element.AppearanceState.DISAPPEARED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Appearance = appearanceOrdinals;
        // Cases 1 to 4 go to ACTIVE, PAUSED, ONSCREEN_PAUSED and DESTROYED in that order; any
        // other LifecycleState constant keeps 0 and falls to a switch's default.
        int[] lifecycleOrdinals = new int[Element.LifecycleState.values().length];
        try {
            lifecycleOrdinals[Element.LifecycleState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            lifecycleOrdinals[Element.LifecycleState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            lifecycleOrdinals[Element.LifecycleState.ONSCREEN_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            lifecycleOrdinals[Element.LifecycleState.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Lifecycle = lifecycleOrdinals;
    }
}
