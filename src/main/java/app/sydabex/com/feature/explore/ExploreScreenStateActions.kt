/*
 * Performs one write to a shared MutableState, picked by classId, so a single class can serve as
 * many different no-argument callbacks. A write is one of four kinds: clear to null, set true or
 * false, flip the current Boolean, or store a QualityTarget. The state is typed Any?, so the
 * caller must pair each classId with a state whose value has the matching type.
 */
package app.sydabex.com.feature.explore

import androidx.compose.runtime.MutableState
import app.sydabex.com.feature.profile.FieldRevealMargin
import app.sydabex.com.feature.profile.PlaybackQualityOptions
import app.sydabex.com.feature.profile.QualityTarget
import app.sydabex.com.feature.profile.USERNAME_REGEX

/**
 * classId is fixed at construction, so every call repeats the same write; setting null or true
 * twice leaves the same result as doing it once.
 */
private class ExploreScreenStateActions(
    private val state: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> state.value = null

            1 -> state.value = false

            2 -> state.value = true

            3 -> state.value = null

            4 -> state.value = null

            5 -> state.value = null

            6 -> state.value = null

            7 -> state.value = null

            8 -> state.value = true

            9 -> state.value = false

            10 -> state.value = null

            // The toggle branches read the current value as a non-null Boolean, so a null or
            // non-Boolean value makes the cast throw; a state holding true becomes false after one
            // call and true again after the next.
            11 -> {
                val margin = FieldRevealMargin
                val value = state.value as Boolean
                state.value = !value
            }

            12 -> {
                val margin = FieldRevealMargin
                val value = state.value as Boolean
                state.value = !value
            }

            13 -> {
                val margin = FieldRevealMargin
                val value = state.value as Boolean
                state.value = !value
            }

            14 -> {
                val regex = USERNAME_REGEX
                val value = state.value as Boolean
                state.value = !value
            }

            15 -> {
                val regex = USERNAME_REGEX
                val value = state.value as Boolean
                state.value = !value
            }

            16 -> state.value = false

            17 -> state.value = null

            18 -> {
                // Cases 18 to 21 each store a different QualityTarget, so the state they are given
                // must accept that type.
                val options = PlaybackQualityOptions
                state.value = QualityTarget.WifiPlayback
            }

            19 -> {
                val options = PlaybackQualityOptions
                state.value = QualityTarget.MobilePlayback
            }

            20 -> {
                val options = PlaybackQualityOptions
                state.value = QualityTarget.WifiDownload
            }

            21 -> {
                val options = PlaybackQualityOptions
                state.value = QualityTarget.MobileDownload
            }

            22 -> {
                val options = PlaybackQualityOptions
                state.value = true
            }

            23 -> {
                val options = PlaybackQualityOptions
                state.value = false
            }

            24 -> {
                val options = PlaybackQualityOptions
                state.value = null
            }

            25 -> state.value = null

            26 -> state.value = null

            27 -> {
                // This is the same flip as cases 11 to 15, with the same need for a Boolean in the
                // state.
                state.value = !(state.value as Boolean)
            }

            28 -> {
                state.value = null
            }

            else -> state.value = true
        }
    }
}
