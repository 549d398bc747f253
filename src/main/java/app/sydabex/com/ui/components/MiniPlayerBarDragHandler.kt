/*
 * Pointer-input block for horizontal swipes on the mini player. Each drag delta shifts dragOffset
 * by launching a snap, and releasing the drag hands over to the dismiss-or-return animation. With
 * no dismiss callback the block returns at once, and no drag is tracked.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MiniPlayerBarDragHandler(
    private val onDismiss: Function0<Unit>?,
    private val scope: CoroutineScope,
    private val dragOffset: Animatable<Float, AnimationVector1D>,
    private val dismissThreshold: Float,
    private val widthPx: MutableIntState,
) : suspend (PointerInputScope) -> Unit {
    // Swipe to dismiss is only available when a dismiss callback is given.
    override suspend fun invoke(pointerScope: PointerInputScope) {
        onDismiss?.let {
            // detectHorizontalDragGestures suspends and loops over successive gestures for as long
            // as this pointer input is active.
            pointerScope.detectHorizontalDragGestures(
                onDragEnd = MiniPlayerBarDismissLambda(scope, dragOffset, dismissThreshold, it, widthPx),
                onHorizontalDrag = { _, dragAmount -> scope.launch(block = MiniPlayerBarDragSnap(dragOffset, dragAmount)) },
            )
        }
    }
}
