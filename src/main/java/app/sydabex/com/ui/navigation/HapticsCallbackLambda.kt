package app.sydabex.com.ui.navigation

/** Adapter lambda that fires a tactile tap then delegates to the wrapped callback. */
internal class HapticsCallbackLambda(
    private val haptics: app.sydabex.com.ui.haptics.AppHaptics,
    private val then: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The tap always fires first, even when the wrapped callback then throws.
        haptics.tap()
        then()
    }
}
