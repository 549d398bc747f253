/*
 * Serializable playback snapshot where every field has a default, so decoding may omit any of
 * them.
 */
package app.sydabex.com.core.player

import kotlinx.serialization.Serializable

@Serializable
data class SavedPlaybackPosition(
    val mediaId: String = "",
    val index: Int = 0,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val shuffleEnabled: Boolean = false,
    val repeatMode: Int = 0,
)
