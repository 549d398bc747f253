/*
 * Resets the seek feedback direction to 0 650 ms after it becomes nonzero.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.delay

internal suspend fun resetSeekFeedback(seekFeedbackDir: MutableIntState) {
    if (seekFeedbackDir.intValue != 0) {
        delay(650)
        seekFeedbackDir.intValue = 0
    }
}
