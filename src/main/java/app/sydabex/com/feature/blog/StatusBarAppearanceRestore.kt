/*
 * Restores the status-bar icon appearance saved before a disposable effect ran, once that effect
 * leaves composition.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

/** A [DisposableEffectResult] that restores a previously-saved status-bar appearance. */
class StatusBarAppearanceRestore(
    private val controller: WindowInsetsControllerCompat,
    private val wasLightStatusBars: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        // This passes back the saved light-status-bars flag.
        controller.setAppearanceLightStatusBars(wasLightStatusBars)
    }
}
