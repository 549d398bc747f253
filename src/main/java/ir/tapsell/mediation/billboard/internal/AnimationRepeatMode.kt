package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator

/**
 * How a repeating element animation starts each repeat, mapped to [ValueAnimator]'s modes.
 */
internal enum class AnimationRepeatMode(val value: Int) {
    RESTART(ValueAnimator.RESTART),
    REVERSE(ValueAnimator.REVERSE)
}
