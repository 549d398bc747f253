/*
 * Turns an element's declared animations into ObjectAnimators on the view and plays them together
 * in one AnimatorSet. Each animator's duration, repeat and easing come from its AnimationConfig
 * through configured().
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationConfig

/**
 * Plays an element's appear animations on its view, all at once. Pivots are fractions of the
 * view's size and translations are in dp.
 */
internal fun View.startAnimations(animations: List<*>) {
    // Entries that are not Animation are dropped silently. The values become keyframes, so a Fade
    // with [0, 1] goes from transparent to opaque. Translation values are multiplied by density:
    // 10 dp at density 2 gives 20 px.
    val animators = animations.filterIsInstance<Animation>().map { animation ->
        when (animation) {
            is Animation.Fade -> ObjectAnimator.ofFloat(this, View.ALPHA, *animation.values.toFloatArray())
                .configured(animation.config)

            is Animation.Rotation -> {
                // Pivots use the view's current size: pivotX 0.5 on a 200 px view gives 100 px.
                // Before layout, width and height are 0, so the pivot sits at the top-left corner.
                pivotX = width * animation.pivotX
                pivotY = height * animation.pivotY
                ObjectAnimator.ofFloat(this, View.ROTATION, *animation.values.toFloatArray())
                    .configured(animation.config)
            }

            is Animation.Scale -> {
                // Rotation and Scale set the same view pivot, so with both in the list, whichever
                // is mapped later sets the pivot for both.
                pivotX = width * animation.pivotX
                pivotY = height * animation.pivotY
                ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, *animation.valuesOfX.toFloatArray()),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, *animation.valuesOfY.toFloatArray()),
                ).configured(animation.config)
            }

            is Animation.Translation -> ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, *animation.valuesOfX.map { it * resources.displayMetrics.density }.toFloatArray()),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *animation.valuesOfY.map { it * resources.displayMetrics.density }.toFloatArray()),
            ).configured(animation.config)
        }
    }
    // An empty or fully filtered list starts nothing.
    if (animators.isNotEmpty()) {
        AnimatorSet().apply { playTogether(animators) }.start()
    }
}

/**
 * Applies the config in place and returns the same animator, so the map above can chain it.
 */
private fun ObjectAnimator.configured(config: AnimationConfig): Animator = apply {
    duration = config.duration.toMillis()
    // repeatCount follows ValueAnimator's rules, so 0 plays once and ValueAnimator.INFINITE never
    // stops.
    repeatCount = config.repeatCount
    repeatMode = config.repeatMode.value
    interpolator = config.interpolator.toTimeInterpolator()
}
