/*
 * Runs a no-argument action on the shared state, mostly resetting it to an empty string, true,
 * false or null, or flipping a Boolean. Variant 2 writes nothing and instead builds an
 * ArchiveNowPlaying from the PlayerSnapshot held in state. Every other variant returns Unit.
 * Unlisted variants, such as 1, 3, 4 or 10, fall through to storing null.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.feature.archive.ArchiveNowPlaying

/**
 * No-argument callbacks that reset, set or toggle [state].
 * [variant] selects which body runs.
 */
class BlogScreenLambda29(
    val state: MutableState<Any?>,
    val variant: Int,
) : () -> Any {

    override fun invoke(): Any {
        val unit = Unit
        when (variant) {
            0, 8 -> {
                state.value = ""
                return unit
            }
            2 -> {
                val value = state.value as PlayerSnapshot
                val currentMediaId = value.currentMediaId
                val isPlaying = value.isPlaying
                val sourceType = value.sourceType
                val sourceTitle = value.sourceTitle
                // The constructor takes sourceType before isPlaying, unlike the order in which
                // they are read above.
                return ArchiveNowPlaying(currentMediaId, sourceType, isPlaying, sourceTitle)
            }
            5, 16 -> {
                // The cast throws if state does not hold a Boolean.
                state.value = !(state.value as Boolean)
                return unit
            }
            6, 12, 14, 21, 22, 23 -> {
                state.value = true
                return unit
            }
            7, 9, 11, 13, 17, 18, 19, 24 -> {
                state.value = false
                return unit
            }
            else -> {
                state.value = null
                return unit
            }
        }
    }
}
