/*
 * Theme color helpers: contrast math picks readable text, linear blending mixes colors, and
 * paletteFromBaseColor turns one base color into a full ArtworkPalette. It normalizes the base
 * color's saturation and brightness, then mixes it toward white, black and the dark palette.
 * animated() eases each palette color toward its new value, and appTokens reads tokens from a
 * composition local that must be provided higher up.
 */
package app.sydabex.com.ui.theme

import android.graphics.Color as AndroidColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn

val ScreenHorizontalPadding = 16.dp

/**
 * Reading this outside a provider throws, and because the local is static a new value recomposes
 * everything below the provider.
 */
val LocalMusicSaraTokens = staticCompositionLocalOf<MusicSaraTokens> {
    error("MusicSaraTokens was not provided.")
}

val ReadableDarkContent = Color(0xFF101217)

/**
 * Each of the nine colors gets its own animation from its shown value toward the new target, so a
 * palette swap fades instead of jumping, and the returned palette changes every frame until all
 * settle.
 */
@Composable
fun ArtworkPalette.animated(): ArtworkPalette {
    val spec = tween<Color>(durationMillis = 420)
    return ArtworkPalette(
        accent = animateColorAsState(this.accent, spec, label = "palette-accent").value,
        accentStrong = animateColorAsState(this.accentStrong, spec, label = "palette-accent-strong").value,
        topGlow = animateColorAsState(this.topGlow, spec, label = "palette-top-glow").value,
        deepGlow = animateColorAsState(this.deepGlow, spec, label = "palette-deep-glow").value,
        containerStart = animateColorAsState(this.containerStart, spec, label = "palette-container-start").value,
        containerEnd = animateColorAsState(this.containerEnd, spec, label = "palette-container-end").value,
        line = animateColorAsState(this.line, spec, label = "palette-line").value,
        textPrimary = animateColorAsState(this.textPrimary, spec, label = "palette-text-primary").value,
        textSecondary = animateColorAsState(this.textSecondary, spec, label = "palette-text-secondary").value,
    )
}

/**
 * Linear per-channel mix with the amount clamped to 0..1: black to white at 0.14 gives (0.14,
 * 0.14, 0.14), and an amount of 1.5 returns second unchanged.
 */
fun blend(first: Color, second: Color, amount: Float): Color {
    val ratio = amount.coerceIn(0f, 1f)
    return Color(
        red = first.red + (second.red - first.red) * ratio,
        green = first.green + (second.green - first.green) * ratio,
        blue = first.blue + (second.blue - first.blue) * ratio,
        alpha = first.alpha + (second.alpha - first.alpha) * ratio,
        colorSpace = ColorSpaces.Srgb,
    )
}

val appTokens: MusicSaraTokens
    @Composable get() = LocalMusicSaraTokens.current

/**
 * Always at least 1: white against black gives 1.05 / 0.05 = 21, and identical colors give 1.
 */
fun contrastRatio(first: Color, second: Color): Float {
    val lighter = maxOf(first.luminance(), second.luminance())
    val darker = minOf(first.luminance(), second.luminance())
    return (lighter + 0.05f) / (darker + 0.05f)
}

fun readableContentColor(background: Color): Color {
    val lightContrast = contrastRatio(background, Color.White)
    // White wins outright at 3:1. Below that the dark tone is used only if it beats white, so a
    // white background gets dark text and ties stay white.
    if (lightContrast >= 3f) return Color.White
    return if (contrastRatio(background, ReadableDarkContent) > lightContrast) {
        ReadableDarkContent
    } else {
        Color.White
    }
}

fun paletteFromBaseColor(baseColor: Color): ArtworkPalette {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(baseColor.toArgb(), hsv)
    val saturation = hsv[1]
    // Near-gray bases stay nearly gray, with brightness kept in 0.14..0.88. Colored ones get at
    // least 0.34 saturation and 0.48..0.92 brightness, with the hue kept. A red with saturation 1
    // and brightness 0.2 ends at brightness 0.48.
    if (saturation < 0.12f) {
        hsv[1] = saturation.coerceAtMost(0.05f)
        hsv[2] = hsv[2].coerceIn(0.14f, 0.88f)
    } else {
        hsv[1] = saturation.coerceAtLeast(0.34f)
        hsv[2] = hsv[2].coerceIn(0.48f, 0.92f)
    }
    val accent = Color(AndroidColor.HSVToColor(hsv))
    val bright = blend(accent, Color.White, 0.14f)
    val darkField = blend(accent, AppPalettes.current.dark.background, 0.72f)
    // Bright artwork over the dark background gets dark text, otherwise white.
    val useDarkText = darkField.luminance() > 0.54f
    val textPrimary = if (useDarkText) Color(0xFF101217) else Color.White
    // Same tones as the primary text, only translucent.
    val secondaryFallback = if (useDarkText) Color(0xBF101217) else Color(0xD9FFFFFF)

    return ArtworkPalette(
        accent = accent,
        accentStrong = bright,
        topGlow = blend(accent, Color.White, 0.16f).copy(alpha = 0.34f),
        deepGlow = blend(accent, Color.Black, 0.58f).copy(alpha = 0.92f),
        containerStart = blend(accent, AppPalettes.current.dark.surfaceAlt, 0.30f),
        containerEnd = blend(accent, AppPalettes.current.dark.background, 0.76f),
        line = blend(accent, Color.White, 0.18f).copy(alpha = 0.42f),
        textPrimary = textPrimary,
        textSecondary = secondaryFallback,
    )
}
