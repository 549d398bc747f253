/*
 * Supplies a graphicsLayer block that scales content evenly on both axes. While isAnimating is
 * true, the scale follows the infinite transition's current value; otherwise it stays at 1. Both
 * classId branches behave the same way.
 */
package app.sydabex.com.feature.home

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState
import androidx.compose.ui.graphics.GraphicsLayerScope

class KenBurnsScaleLayer(
    private val isAnimating: Boolean,
    private val scaleState: TransitionAnimationState<Float, AnimationVector1D>,
    private val classId: Int,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val scope = it as GraphicsLayerScope
        when (classId) {
            0 -> {
              // A scale of 1 draws the content at natural size, so once animation stops, whatever
              // zoom the transition last reached is dropped.
              val scale = if (isAnimating) scaleState.value else 1f
              scope.scaleX = scale
              scope.scaleY = scale
            }
            else -> {
              val scale = if (isAnimating) scaleState.value else 1f
              scope.scaleX = scale
              scope.scaleY = scale
            }
        }
    }
}
