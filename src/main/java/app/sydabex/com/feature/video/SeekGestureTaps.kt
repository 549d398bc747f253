/*
 * Handles taps on the video surface. A double tap seeks ten seconds back or forward unless the
 * player is locked, and it records seek feedback. A single tap shows the controls and bumps the
 * interaction counter.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectSeekTaps(
    skip: (Int) -> Unit,
    locked: MutableState<Boolean>,
    seekFeedbackDir: MutableIntState,
    seekFeedbackNonce: MutableIntState,
    controlsVisible: MutableState<Boolean>,
    interactionNonce: MutableIntState,
) {
    detectTapGestures(
        // Double tap on the left half seeks back, on the right half forward.
        onDoubleTap = { offset ->
            if (!locked.value) {
                val left = offset.x < size.width / 2
                skip(if (left) -10 else 10)
                seekFeedbackDir.intValue = if (left) -1 else 1
                // Bumping the nonce changes the observable state on every seek, even when repeated
                // seeks leave `seekFeedbackDir` at the same value.
                seekFeedbackNonce.intValue++
            }
        },
        onTap = { controlsVisible.value = true; interactionNonce.intValue++ },
    )
}
