/*
 * Turns an AppearanceConfig of color strings into a ResolvedAppearance of Compose colors.
 * resolveAppearance parses each brand and intro string with parseThemeColor and falls back to a
 * built-in default wherever the result is null. It builds the dark and light sets through
 * mergedWith, which applies the same parse-or-keep rule to each palette entry. parseThemeColor
 * accepts "transparent", hex with 3, 6 or 8 digits, and rgb()/rgba() lists.
 */
package app.sydabex.com.ui.theme

import androidx.compose.ui.graphics.Color
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.core.model.PaletteColors
import kotlin.math.roundToInt

/**
 * A palette entry that parses replaces the receiver's value, otherwise the receiver's own value is
 * kept; the argument after primary is primary with only its alpha changed.
 */
fun MusicSaraExtendedColors.mergedWith(
    palette: PaletteColors,
    primary: Color,
    primaryAlpha: Float,
    success: Color,
    warning: Color,
): MusicSaraExtendedColors = MusicSaraExtendedColors(
    parseThemeColor(palette.background) ?: background,
    parseThemeColor(palette.backgroundElevated) ?: backgroundElevated,
    parseThemeColor(palette.surface) ?: surface,
    parseThemeColor(palette.surfaceAlt) ?: surfaceAlt,
    primary,
    primary.copy(alpha = primaryAlpha),
    parseThemeColor(palette.text) ?: text,
    parseThemeColor(palette.muted) ?: muted,
    parseThemeColor(palette.border) ?: border,
    success,
    warning,
)

fun resolveAppearance(config: AppearanceConfig): ResolvedAppearance {
    val primary = parseThemeColor(config.primaryColor) ?: DefaultBrandPrimary
    val success = parseThemeColor(config.successColor) ?: DefaultBrandSuccess
    val warning = parseThemeColor(config.warningColor) ?: DefaultBrandWarning
    val danger = parseThemeColor(config.dangerColor) ?: DefaultBrandDanger

    // Both sets share the brand primary, but its translucent variant uses alpha 0.20 on dark and
    // 0.12 on light.
    return ResolvedAppearance(
        DarkExtendedColors.mergedWith(
            palette = config.dark,
            primary = primary,
            primaryAlpha = 0.20f,
            success = success,
            warning = warning,
        ),
        LightExtendedColors.mergedWith(
            palette = config.light,
            primary = primary,
            primaryAlpha = 0.12f,
            success = success,
            warning = warning,
        ),
        danger,
        parseThemeColor(config.intro.backgroundStart) ?: DefaultIntroBackgroundStart,
        parseThemeColor(config.intro.backgroundEnd) ?: DefaultIntroBackgroundEnd,
    )
}

private val rgbPattern = Regex("^rgba?\\(([^)]*)\\)$", RegexOption.IGNORE_CASE)

fun parseThemeColor(raw: String): Color? {
    val value = raw.trim()
    if (value.isEmpty()) return null

    if (value.equals("transparent", ignoreCase = true)) {
        return Color.Transparent
    }

    if (value.startsWith("#")) {
        val hex = value.removePrefix("#")
        // Short form "#rgb" is expanded to "#rrggbb"
        val expanded = when (hex.length) {
            // For example "f80" becomes "ff8800".
            3 -> hex.map { "$it$it" }.joinToString(separator = "")
            6, 8 -> hex
            else -> return null
        }

        // Rejects any non-hex character, such as a sign, so the toInt(16) calls below only see hex
        // digits.
        if (expanded.any { !it.isDigit() && it.lowercaseChar() !in 'a'..'f' }) {
            return null
        }

        val r = expanded.substring(0, 2).toInt(16)
        val g = expanded.substring(2, 4).toInt(16)
        val b = expanded.substring(4, 6).toInt(16)
        // Alpha comes last, so "#ff000080" is red with alpha 128; six digits give full opacity.
        val a = if (expanded.length == 8) {
            expanded.substring(6, 8).toInt(16)
        } else {
            255
        }
        return Color(r, g, b, a)
    }

    if (value.startsWith("rgb", ignoreCase = true)) {
        // The prefix check also admits strings like "rgbx"; the pattern requires the whole value
        // to be rgb(...) or rgba(...).
        val match = rgbPattern.find(value) ?: return null
        val parts = match.groupValues.getOrNull(1)
            ?.split(',')
            ?.map { it.trim() }
            ?: return null

        if (parts.size < 3) return null

        val r = parts[0].toIntOrNull() ?: return null
        val g = parts[1].toIntOrNull() ?: return null
        val b = parts[2].toIntOrNull() ?: return null
        val alphaPart = parts.getOrNull(3)
        // Alpha is a fraction from 0 to 1, not 0 to 255; when it is absent the color is opaque.
        val alpha = if (alphaPart != null) alphaPart.toFloatOrNull() ?: return null else 1f

        // Out-of-range values are clamped rather than rejected: rgb(300, -5, 10) gives 255, 0, 10,
        // and alpha 0.5 becomes round(127.5) = 128.
        return Color(
            red = r.coerceIn(0, 255),
            green = g.coerceIn(0, 255),
            blue = b.coerceIn(0, 255),
            alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt(),
        )
    }

    return null
}
