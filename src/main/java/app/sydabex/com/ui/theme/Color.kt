package app.sydabex.com.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.config.AppConfig

/**
 * Brand primary and intro gradient come from AppConfig; the status colors are fixed.
 */
val DefaultBrandPrimary = AppConfig.colorPrimary
val DefaultBrandSuccess = Color(0xFF22C55E)
val DefaultBrandWarning = Color(0xFFF59E0B)
val DefaultBrandDanger = Color(0xFFEF4444)
val DefaultIntroBackgroundStart = AppConfig.introBackgroundColorStart
val DefaultIntroBackgroundEnd = AppConfig.introBackgroundColorEnd

/**
 * Both sets share brand primary, success and warning; primarySoft is 20% alpha here and 12% in the
 * light set.
 */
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
 * Without a provider, readers get the dark set.
 */
val LocalMusicSaraExtendedColors = compositionLocalOf { DarkExtendedColors }

/**
 * These getters follow the nearest provided set, so a subtree can override them.
 */
@Composable
fun getAppBackground() = LocalMusicSaraExtendedColors.current.background
@Composable
fun getAppSurface() = LocalMusicSaraExtendedColors.current.surface
@Composable
fun getAppSurfaceAlt() = LocalMusicSaraExtendedColors.current.surfaceAlt
@Composable
fun getAppBorder() = LocalMusicSaraExtendedColors.current.border
@Composable
fun getAppText() = LocalMusicSaraExtendedColors.current.text
@Composable
fun getAppMuted() = LocalMusicSaraExtendedColors.current.muted
@Composable
fun getAppPrimary() = LocalMusicSaraExtendedColors.current.primary
@Composable
fun getAppPrimarySoft() = LocalMusicSaraExtendedColors.current.primarySoft
@Composable
fun getAppSuccess() = LocalMusicSaraExtendedColors.current.success
@Composable
fun getAppWarning() = LocalMusicSaraExtendedColors.current.warning

/**
 * Not composable: always reads the dark palette from AppPalettes, ignoring any provided extended
 * colors.
 */
fun getBrandPrimary() = AppPalettes.current.dark.primary
fun getBrandDanger() = AppPalettes.current.danger
