/*
 * Serializable appearance settings where every field has a default, so keys absent from the input
 * decode to empty color strings, theme switching enabled, and default intro and palette objects.
 */
package app.sydabex.com.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AppearanceConfig(
    val primaryColor: String = "",
    val successColor: String = "",
    val warningColor: String = "",
    val dangerColor: String = "",
    val themeMode: String = "",
    val themeSwitchEnabled: Boolean = true,
    val intro: IntroAppearance = IntroAppearance(),
    val dark: PaletteColors = PaletteColors(),
    val light: PaletteColors = PaletteColors()
)
