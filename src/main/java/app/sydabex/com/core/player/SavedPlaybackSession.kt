/*
 * Bundles a saved queue with its saved playback position as one value.
 */
package app.sydabex.com.core.player

data class SavedPlaybackSession(
    val queue: SavedPlaybackQueue,
    val position: SavedPlaybackPosition,
)
