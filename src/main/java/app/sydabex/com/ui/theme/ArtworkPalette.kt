package app.sydabex.com.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours drawn from a track's artwork (see paletteFromBaseColor and rememberArtworkPalette). */
@Immutable
data class ArtworkPalette(
    val accent: Color,
    val accentStrong: Color,
    val topGlow: Color,
    val deepGlow: Color,
    val containerStart: Color,
    val containerEnd: Color,
    val line: Color,
    val textPrimary: Color,
    val textSecondary: Color,
)
