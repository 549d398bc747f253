/*
 * Eases currentValue toward the last requested target over 800 ms with the given interpolator,
 * calling onUpdate on every frame. A new target cancels the running animation and restarts from
 * the current value.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.view.animation.BaseInterpolator

internal class ProgressAnimator(
    interpolator: BaseInterpolator,
    onUpdate: () -> Unit
) {

    private val animator: ValueAnimator = ValueAnimator.ofFloat(1f).apply {
        duration = 800
        this.interpolator = interpolator
        addUpdateListener {
            currentValue = it.animatedValue as Float
            onUpdate()
        }
    }

    private var targetValue: Float = 0f
    var currentValue: Float = 0f
        private set

    fun animateTo(value: Float) {
        // A repeated target keeps the running animation.
        if (value == targetValue) return
        targetValue = value

        if (animator.isRunning) animator.cancel()

        animator.setFloatValues(currentValue, value)
        animator.start()
    }
}
