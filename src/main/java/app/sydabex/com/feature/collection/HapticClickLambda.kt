/*
 * Fires a haptic before running onClick: TICK with 4 when isActive is true, otherwise CLICK with
 * 6. Feedback always precedes the callback.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.ui.haptics.AppHaptics

class HapticClickLambda(
    val isActive: Boolean,
    val haptics: AppHaptics,
    val onClick: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        if (isActive) {
            haptics.fire(AppHaptics.Effect.TICK, 4)
        } else {
            haptics.fire(AppHaptics.Effect.CLICK, 6)
        }
        onClick.invoke()
    }
}
