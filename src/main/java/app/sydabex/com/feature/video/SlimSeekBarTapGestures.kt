/*
 * Makes a single tap jump straight to the tapped point. The tap's x, as a fraction of widthPx,
 * goes to onScrub, and onScrubFinished then commits it at once.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Tap jump scrubs then commits. */
internal suspend fun PointerInputScope.slimSeekBarTapGestures(
    onScrub: (Float) -> Unit,
    onScrubFinished: () -> Unit,
    widthPx: MutableFloatState,
) {
    detectTapGestures(
        onTap = { offset ->
            if (widthPx.floatValue > 0f) {
                onScrub((offset.x / widthPx.floatValue).coerceIn(0f, 1f))
                onScrubFinished()
            }
        },
    )
}
