/*
 * Runs the end-of-drag step of swipe-to-dismiss as a suspend block launched in a coroutine. It
 * either slides the bar fully off-screen and then calls onDismiss, or springs it back to zero.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

internal class MiniPlayerBarDismissAnimation(
    private val dragOffset: Animatable<Float, AnimationVector1D>,
    private val dismissThreshold: Float,
    private val onDismiss: () -> Unit,
    private val widthPx: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    // Slides the bar off-screen once dragged past the threshold, otherwise springs it back.
    override suspend fun invoke(scope: CoroutineScope) {
        // The threshold applies to the magnitude, so a drag to the left counts the same as a drag
        // to the right.
        if (abs(dragOffset.value) >= dismissThreshold) {
            // The offset's sign picks the direction; zero counts as positive. Example: with a
            // width of 400, an offset of 120 animates to 400 and an offset of -120 animates to
            // -400.
            val target = if (dragOffset.value >= 0f) widthPx.intValue.toFloat() else -widthPx.intValue.toFloat()
            dragOffset.animateTo(target, tween(180))
            onDismiss()
            // After onDismiss the offset snaps back to 0, so a later showing starts unshifted. If
            // another animation on dragOffset interrupts the slide, animateTo throws cancellation
            // and neither of these two lines runs.
            dragOffset.snapTo(0f)
        } else {
            dragOffset.animateTo(0f, spring(dampingRatio = 0.88f, stiffness = 520f))
        }
    }
}
