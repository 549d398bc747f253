/*
 * Loads a URI into the player, prepares it, and applies a pending seek once, resetting it to 0 so
 * a later call does not repeat it.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

internal fun prepareAndSeek(
    exoPlayer: ExoPlayer,
    playbackUri: String,
    pendingSeekMs: MutableLongState,
    resumeConsumed: MutableState<Boolean>,
) {
    val shouldPlay = exoPlayer.playWhenReady
    exoPlayer.setMediaItem(MediaItem.fromUri(playbackUri))
    exoPlayer.prepare()
    if (pendingSeekMs.longValue > 0L) {
        exoPlayer.seekTo(pendingSeekMs.longValue)
        pendingSeekMs.longValue = 0L
    }
    // Keeps the earlier play intent, but forces autoplay while the saved resume position has not
    // yet been consumed.
    exoPlayer.playWhenReady = shouldPlay || !resumeConsumed.value
}
