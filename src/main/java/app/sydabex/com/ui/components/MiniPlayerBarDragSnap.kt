/*
 * Moves the drag offset by a single drag delta, as a coroutine body.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class MiniPlayerBarDragSnap(
    private val dragOffset: Animatable<Float, AnimationVector1D>,
    private val dragAmount: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Adds the delta to the current value instead of setting a total: a value of 30 with a
        // delta of -5 gives 25.
        dragOffset.snapTo(dragOffset.value + dragAmount)
    }
}
