/*
 * Pushes the speed held in the float state into the player by replacing its whole playback
 * parameters.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableFloatState
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer

internal fun applyPlaybackSpeed(
    exoPlayer: ExoPlayer,
    playbackSpeed: MutableFloatState,
) {
    exoPlayer.playbackParameters = PlaybackParameters(playbackSpeed.floatValue)
}
