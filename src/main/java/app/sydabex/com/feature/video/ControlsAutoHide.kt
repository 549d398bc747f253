/*
 * Hides the controls after 3.5 seconds, but only if they are visible, playing, not ended and not
 * locked. These conditions are checked once, before the wait.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun autoHideControls(
    controlsVisible: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    hasEnded: MutableState<Boolean>,
    locked: MutableState<Boolean>,
) {
    if (controlsVisible.value && isPlaying.value && !hasEnded.value && !locked.value) {
        delay(3500)
        controlsVisible.value = false
    }
}
