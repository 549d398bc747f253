package ir.tapsell.mediation.billboard.ad.element;

/**
 * Ordinal lookup tables used by switches over {@code Element$Appearance} and
 * {@code Element$Lifecycle}.
 */
public abstract class ElementStateSwitchMap {
    /**
     * Per-enum ordinal tables. Each slot holds a case number starting at 1; 0 means the constant
     * has no case.
     */
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Appearance;
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Lifecycle;

    static {
        int[] appearanceOrdinals = new int[Element$Appearance.values().length];
        // NoSuchFieldError is swallowed so a constant absent at runtime leaves its slot at 0
        // instead of failing class initialization.
        try {
            appearanceOrdinals[Element$Appearance.APPEARED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            appearanceOrdinals[Element$Appearance.DISAPPEARED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Appearance = appearanceOrdinals;
        // Built independently, so a failure in one table's entries does not affect the other.
        int[] lifecycleOrdinals = new int[Element$Lifecycle.values().length];
        try {
            lifecycleOrdinals[Element$Lifecycle.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            lifecycleOrdinals[Element$Lifecycle.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            lifecycleOrdinals[Element$Lifecycle.ONSCREEN_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            lifecycleOrdinals[Element$Lifecycle.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$tapsell$mediation$billboard$ad$element$Element$Lifecycle = lifecycleOrdinals;
    }
}
