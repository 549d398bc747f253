package app.sydabex.com.ui.theme

import app.sydabex.com.core.model.AppearanceConfig

/**
 * The appearance resolved for this launch, for code outside composition. AppearanceStore sets it
 * from the stored config; until then it holds the defaults.
 */
object AppPalettes {
    @Volatile
    var current: ResolvedAppearance = resolveAppearance(AppearanceConfig())
}
