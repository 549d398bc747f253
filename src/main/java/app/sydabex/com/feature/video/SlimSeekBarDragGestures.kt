/*
 * Turns horizontal drags on the seekbar into fractions of its measured width, reported through
 * onScrub as the finger moves. onScrubFinished runs whether the drag ends or is cancelled. widthPx
 * is read on every event, so layout must set it before drags count.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Drag scrubs on the mini seekbar. */
internal suspend fun PointerInputScope.slimSeekBarDragGestures(
    onScrub: (Float) -> Unit,
    onScrubFinished: () -> Unit,
    widthPx: MutableFloatState,
) {
    detectHorizontalDragGestures(
        onDragStart = { offset ->
            if (widthPx.floatValue > 0f) {
                onScrub((offset.x / widthPx.floatValue).coerceIn(0f, 1f))
            }
        },
        onDragEnd = { onScrubFinished() },
        onDragCancel = { onScrubFinished() },
        onHorizontalDrag = { ch, _ ->
            if (widthPx.floatValue > 0f) {
                // For example, x=150 on a 300px bar gives 0.5, x=-20 clamps to 0, and x=400 clamps
                // to 1.
                onScrub((ch.position.x / widthPx.floatValue).coerceIn(0f, 1f))
            }
            ch.consume()
        },
    )
}
