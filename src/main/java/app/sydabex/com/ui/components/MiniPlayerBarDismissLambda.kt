/*
 * Adapts the dismiss animation to a plain no-argument callback, for use as a drag-end handler, by
 * launching it in the given scope.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MiniPlayerBarDismissLambda(
    private val scope: CoroutineScope,
    private val dragOffset: Animatable<Float, AnimationVector1D>,
    private val dismissThreshold: Float,
    private val onDismiss: () -> Unit,
    private val widthPx: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        // Returns at once; the slide or snap-back runs in the launched coroutine and is tied to
        // that scope's lifetime.
        scope.launch(block = MiniPlayerBarDismissAnimation(dragOffset, dismissThreshold, onDismiss, widthPx))
    }
}
