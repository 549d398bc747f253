/*
 * Maps the easing names read from the ad JSON to Android TimeInterpolator instances for element
 * animations.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

/**
 * The easing of an element animation, read by constant name from the ad JSON.
 */
internal enum class Interpolator {
    LINEAR,
    ACCELERATE,
    DECELERATE,
    ACCELERATE_DECELERATE,
    BOUNCE,
    OVERSHOOT;

    /**
     * Each call builds a new interpolator with default factors, so no two animators share one. The
     * when is exhaustive, so a new constant needs a branch here.
     */
    fun toTimeInterpolator(): TimeInterpolator = when (this) {
        LINEAR -> LinearInterpolator()
        ACCELERATE -> AccelerateInterpolator()
        DECELERATE -> DecelerateInterpolator()
        ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        BOUNCE -> BounceInterpolator()
        OVERSHOOT -> OvershootInterpolator()
    }
}
