/*
 * Builds a handler over a Boolean state and a callback, where the code decides whether a true
 * state absorbs the call or the state is always cleared first.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.MutableState

private class ToggleDismissLambda(
    private val actionSelectedSongId: () -> Unit,
    private val actionCurrentPosition: MutableState<kotlin.Boolean>,
    private val actionArtistId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionArtistId) {
            0 -> {
                // With code 0, a call while the state is true only sets it false, and the callback
                // runs on a later call.
                if (actionCurrentPosition.value) {
                    actionCurrentPosition.value = false
                } else {
                    actionSelectedSongId()
                }
            }
            1 -> {
                val hidden = false
                // The other codes clear the state first, so the callback already sees false.
                actionCurrentPosition.value = hidden
                actionSelectedSongId()
            }
            2 -> {
                val hidden = false
                actionCurrentPosition.value = hidden
                actionSelectedSongId()
            }
            else -> {
                actionCurrentPosition.value = false
                actionSelectedSongId()
            }
        }
    }
}
