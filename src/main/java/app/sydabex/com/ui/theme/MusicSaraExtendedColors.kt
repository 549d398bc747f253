package app.sydabex.com.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's own colour set beside Material's scheme; the app* accessors read it from
 * LocalMusicSaraExtendedColors.
 */
@Immutable
data class MusicSaraExtendedColors(
    val background: Color,
    val backgroundElevated: Color,
    val surface: Color,
    val surfaceAlt: Color,
    val primary: Color,
    val primarySoft: Color,
    val text: Color,
    val muted: Color,
    val border: Color,
    val success: Color,
    val warning: Color,
)
