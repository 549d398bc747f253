/*
 * Wraps app content in the theme. The appearance config is resolved per config, and the dark or
 * light color set is picked by isDark and mapped onto a Material 3 color scheme. Composition
 * locals then supply tokens, extended colors, config, logo and haptics before MaterialTheme draws
 * the content, and the layout is forced right-to-left for everything inside.
 */
package app.sydabex.com.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import app.sydabex.com.core.appearance.CachedLogo
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.ui.haptics.AppHapticFeedback
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.haptics.rememberAppHaptics

val LocalAppearanceConfig = staticCompositionLocalOf<AppearanceConfig> {
    error("AppearanceConfig was not provided.")
}

/**
 * The logo itself may be null, but the local must still be provided, because an unprovided read
 * throws.
 */
val LocalBrandLogo = staticCompositionLocalOf<CachedLogo?> {
    error("CachedLogo was not provided.")
}

@Composable
fun MusicSaraTheme(
    isDark: Boolean,
    config: AppearanceConfig,
    logo: CachedLogo?,
    content: @Composable () -> Unit,
) {
    // Resolution reruns only when config changes by equality, while switching isDark just picks
    // the other stored set.
    val resolved = remember(config) { resolveAppearance(config) }
    val extendedColors = if (isDark) resolved.dark else resolved.light
    // Several Material roles share one color: the container, high and highest surface containers
    // use surfaceAlt, the low one uses surface and the lowest uses background. Roles not passed
    // keep the Material defaults.
    val colorScheme = remember(extendedColors, resolved.danger, isDark) {
        // In dark mode, content on primary uses the theme text color, while the light branch uses
        // white.
        if (isDark) {
            darkColorScheme(
                primary = extendedColors.primary,
                onPrimary = extendedColors.text,
                background = extendedColors.background,
                onBackground = extendedColors.text,
                surface = extendedColors.surface,
                onSurface = extendedColors.text,
                surfaceVariant = extendedColors.surfaceAlt,
                onSurfaceVariant = extendedColors.muted,
                error = resolved.danger,
                onError = Color.White,
                outline = extendedColors.border,
                outlineVariant = extendedColors.border,
                surfaceContainer = extendedColors.surfaceAlt,
                surfaceContainerHigh = extendedColors.surfaceAlt,
                surfaceContainerHighest = extendedColors.surfaceAlt,
                surfaceContainerLow = extendedColors.surface,
                surfaceContainerLowest = extendedColors.background,
            )
        } else {
            lightColorScheme(
                primary = extendedColors.primary,
                onPrimary = Color.White,
                background = extendedColors.background,
                onBackground = extendedColors.text,
                surface = extendedColors.surface,
                onSurface = extendedColors.text,
                surfaceVariant = extendedColors.surfaceAlt,
                onSurfaceVariant = extendedColors.muted,
                error = resolved.danger,
                onError = Color.White,
                outline = extendedColors.border,
                outlineVariant = extendedColors.border,
                surfaceContainer = extendedColors.surfaceAlt,
                surfaceContainerHigh = extendedColors.surfaceAlt,
                surfaceContainerHighest = extendedColors.surfaceAlt,
                surfaceContainerLow = extendedColors.surface,
                surfaceContainerLowest = extendedColors.background,
            )
        }
    }
    val haptics = rememberAppHaptics()
    // Wrapping the app haptics lets code that reads LocalHapticFeedback go through the same
    // instance provided via LocalAppHaptics. It is rebuilt only when haptics changes.
    val hapticFeedback = remember(haptics) { composeHapticFeedback(haptics) }

    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
        LocalMusicSaraTokens provides MusicSaraTokens(),
        LocalMusicSaraExtendedColors provides extendedColors,
        LocalAppearanceConfig provides config,
        LocalBrandLogo provides logo,
        LocalAppHaptics provides haptics,
        LocalHapticFeedback provides hapticFeedback,
    ) {
        // MaterialTheme sits inside the provider, so content sees both the Material scheme and
        // these locals.
        MaterialTheme(
            colorScheme = colorScheme,
            content = content,
        )
    }
}

private fun composeHapticFeedback(haptics: AppHaptics): HapticFeedback = AppHapticFeedback(haptics)
