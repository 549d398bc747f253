package app.sydabex.com.feature.collection

import androidx.compose.runtime.DisposableEffectResult

import ir.tapsell.sdk.tpslav

internal class StatusBarAppearanceRestorer(
    private val controller: tpslav,
    private val wasLightStatusBars: Boolean,
    private val wasLightNavigationBars: Boolean,
) : DisposableEffectResult {
    /**
     * Puts back the light-bar flags captured before the effect, when it leaves composition.
     */
    override fun dispose() {
        controller.setAppearanceLightStatusBars(wasLightStatusBars)
        controller.setAppearanceLightNavigationBars(wasLightNavigationBars)
    }
}
