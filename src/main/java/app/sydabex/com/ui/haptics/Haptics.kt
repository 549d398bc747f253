/*
 * Builds one AppHaptics per current View for Compose and shares it through LocalAppHaptics. The
 * vibrator comes from VibratorManager on API 31+ or the older vibrator service below that. Two
 * helpers map light clicks and long presses onto AppHaptics calls.
 */
package app.sydabex.com.ui.haptics

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.HapticFeedbackConstants
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView

/**
 * Reading this without a provider throws, so an ancestor must provide it before any consumer reads
 * it.
 */
val LocalAppHaptics = staticCompositionLocalOf<AppHaptics> {
    error("LocalAppHaptics not provided")
}

@Composable
fun rememberAppHaptics(): AppHaptics {
    val view = LocalView.current
    // Keyed on the view, so recomposition reuses the instance and a new View builds a fresh one.
    return remember(view) {
        AppHaptics(
            view,
            vibrator = runCatching {
                // A failed vibrator lookup degrades to no vibrator rather than
                // breaking composition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (view.context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
                        ?.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    view.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }
            }.getOrNull(),
        )
    }
}

fun performLightClick(haptics: AppHaptics) = haptics.tick()

/**
 * Plays the HEAVY effect directly; LONG_PRESS is used only if that vibration fails.
 */
fun performLongPress(haptics: AppHaptics) = haptics.fire(AppHaptics.Effect.HEAVY, HapticFeedbackConstants.LONG_PRESS)
