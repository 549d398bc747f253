/*
 * Packs a boolean flag and an interaction counter into one invokable callback. With classId 0 the
 * flag is flipped; with 1 or any other value it is set to true, so repeated calls never clear it.
 * Every call increments the counter.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Toggles ([classId] 0) or sets [flagState] and bumps the interaction counter.
 */
class VideoPlayerCounterAction(
    private val flagState: MutableState<Boolean>,
    private val counter: MutableIntState,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (this.classId) {
            0 -> {
                flagState.value = !flagState.value
                counter.intValue = counter.intValue + 1
            }
            1 -> {
                flagState.value = true
                counter.intValue = counter.intValue + 1
            }
            else -> {
                flagState.value = true
                counter.intValue = counter.intValue + 1
            }
        }
    }
}
