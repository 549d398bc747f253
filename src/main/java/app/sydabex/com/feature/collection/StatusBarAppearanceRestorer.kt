/*
 * Puts back the status and navigation bar light-appearance flags passed in when the Compose effect
 * is disposed.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.DisposableEffectResult

import androidx.core.view.WindowInsetsControllerCompat

internal class StatusBarAppearanceRestorer(
    private val controller: WindowInsetsControllerCompat,
    private val wasLightStatusBars: Boolean,
    private val wasLightNavigationBars: Boolean,
) : DisposableEffectResult {
    /**
     * Both values are the ones captured at construction, so disposal reverses any later changes.
     */
    override fun dispose() {
        controller.isAppearanceLightStatusBars = wasLightStatusBars
        controller.isAppearanceLightNavigationBars = wasLightNavigationBars
    }
}
