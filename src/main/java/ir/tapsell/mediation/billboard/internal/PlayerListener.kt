/*
 * Translates media3 player events into BillboardPlayer state and VideoListeners callbacks.
 * Play/pause changes set READY_PLAYING or READY_PAUSED. Playback-state changes map the media3
 * integer to a PlaybackState, schedule progress triggers on READY, and on ENDED run completion
 * listeners and release the player. Error, first-frame and size events are passed straight to
 * their listener lists. Every state path ends with notifyStateChanged.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException as VideoPlaybackException
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.millis

internal class PlayerListener(val controller: BillboardPlayer) : Player.Listener {
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        controller.state =
            if (playWhenReady) PlaybackState.READY_PLAYING
            else PlaybackState.READY_PAUSED

        controller.listeners.stateChange.forEach { l -> l(controller.state) }
        controller.notifyStateChanged()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // An integer with no matching PlaybackState.ref throws from inside the player callback
        // rather than being ignored.
        val state = PlaybackState.values().find { it.ref == playbackState }
            ?: throw TapsellException(
                "Invalid player playback state reference was received: $playbackState"
            )
        val exo = controller.exoPlayer
        if (state == PlaybackState.READY) {
            // Register quarter, half and three-quarter progress triggers
            exo.duration.also {
                // Schedules triggers at a quarter, half and three quarters of the duration; for a
                // 20000 ms video they fire at 5000, 10000 and 15000 ms and run PlaybackCallback
                // ids 0, 1 and 2. This happens on every READY report.
                BillboardPlayer.scheduleMessage(exo,
                    PositionTrigger(
                    millis(it / 4L),
                    PlaybackCallback(controller, 0)
                    )
                )
                BillboardPlayer.scheduleMessage(exo,
                    PositionTrigger(
                    millis(it / 2L),
                    PlaybackCallback(controller, 1)
                    )
                )
                BillboardPlayer.scheduleMessage(exo,
                    PositionTrigger(
                    millis(3 * it / 4L),
                    PlaybackCallback(controller, 2)
                    )
                )
            }
        }
        // A plain READY does not overwrite a finer READY_PAUSED or READY_PLAYING state already set
        // by onPlayWhenReadyChanged. Only notifyStateChanged runs, and stateChange listeners are
        // not called.
        if (
            state == PlaybackState.READY && (
                controller.state == PlaybackState.READY_PAUSED ||
                controller.state == PlaybackState.READY_PLAYING
            )
        ) {
            return controller.notifyStateChanged()
        }
        controller.state = state
        val listeners = controller.listeners
        listeners.stateChange.forEach { l -> l(controller.state) }
        if (controller.state == PlaybackState.ENDED) {
            // Completion listeners run before release, while the player is still usable; after
            // release this exoPlayer cannot play again.
            listeners.completion.forEach { l -> l() }
            exo.release()
        }
        controller.notifyStateChanged()
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors are only forwarded wrapped in the billboard PlaybackException type, and the
        // controller state is left unchanged.
        controller.listeners.exception.forEach { l ->
            l(
                VideoPlaybackException(
                    "Exception was received in video playback",
                    error
                )
            )
        }
    }

    override fun onRenderedFirstFrame() {
        controller.listeners.firstFrameRender.forEach { l -> l() }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        controller.listeners.sizeChange.forEach { l -> l(videoSize) }
    }
}
