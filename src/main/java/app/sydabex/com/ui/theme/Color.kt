/*
 * Defines the app's default brand and status colors and two extended color sets, dark and light,
 * which share the brand primary, success and warning colors. A composition local carries whichever
 * set is provided. Composable getters read that set from the composition, while the brand getters
 * at the end read AppPalettes instead.
 */
package app.sydabex.com.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.config.AppConfig

/**
 * The primary and intro gradient colors come from AppConfig; the success, warning and danger
 * colors are fixed here.
 */
val DefaultBrandPrimary = Color(AppConfig.colorPrimary.toULong())
val DefaultBrandSuccess = Color(0xFF22C55E)
val DefaultBrandWarning = Color(0xFFF59E0B)
val DefaultBrandDanger = Color(0xFFEF4444)
val DefaultIntroBackgroundStart = Color(AppConfig.introBackgroundColorStart.toULong())
val DefaultIntroBackgroundEnd = Color(AppConfig.introBackgroundColorEnd.toULong())

val DarkExtendedColors = MusicSaraExtendedColors(
    Color(0xFF101114),
    Color(0xFF121317),
    Color(0xFF17191E),
    Color(0xFF20242B),
    DefaultBrandPrimary,
    DefaultBrandPrimary.copy(alpha = 0.2f),
    Color(0xFFF8F8FB),
    Color(0xFF9CA3AF),
    Color(0x1FFFFFFF),
    DefaultBrandSuccess,
    DefaultBrandWarning,
)

val LightExtendedColors = MusicSaraExtendedColors(
    Color(0xFFF6F7FB),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFFF0F2F7),
    DefaultBrandPrimary,
    DefaultBrandPrimary.copy(alpha = 0.12f),
    Color(0xFF171923),
    Color(0xFF667085),
    Color(0x1A111827),
    DefaultBrandSuccess,
    DefaultBrandWarning,
)

/**
 * Composables read the dark set when no value has been provided above them.
 */
val LocalMusicSaraExtendedColors = compositionLocalOf { DarkExtendedColors }

/**
 * These getters can only be called from composable code, and each returns a field of the nearest
 * provided set.
 */
val appBackground: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.background
val appSurface: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.surface
val appSurfaceAlt: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.surfaceAlt
val appBorder: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.border
val appText: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.text
val appMuted: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.muted
val appPrimary: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.primary
val appPrimarySoft: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.primarySoft
val appSuccess: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.success
val appWarning: Color
    @Composable get() = LocalMusicSaraExtendedColors.current.warning

/**
 * These getters are not composable and ignore the provided set, so brandPrimary always returns the
 * dark palette's primary.
 */
val brandPrimary: Color get() = AppPalettes.current.dark.primary
val brandDanger: Color get() = AppPalettes.current.danger
