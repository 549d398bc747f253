/*
 * Mirrors player callbacks into Compose state and the view model. It tracks the playing, buffering
 * and ended flags, drops the resume point when playback ends, and turns errors into a report plus
 * an on-screen message.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.sydabex.com.core.media.MediaAccessDeniedException
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx

internal class VideoPlayerListener(
    private val isPlayingState: MutableState<Boolean>,
    private val hasEndedState: MutableState<Boolean>,
    private val playerErrorState: MutableState<String?>,
    private val video: ContentSummary,
    private val viewModel: VideoPlayerViewModel,
    private val isBufferingState: MutableState<Boolean>,
    private val controlsVisibleState: MutableState<Boolean>,
) : Player.Listener {

    /**
     * Any switch to playing clears an earlier ended flag and error, so replaying after the end or
     * after a failure resets them.
     */
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlayingState.value = playing
        if (playing) {
            hasEndedState.value = false
            playerErrorState.value = null
        }
    }

    /**
     * Both flags are recomputed on every state change, so leaving STATE_ENDED clears hasEnded.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        isBufferingState.value = playbackState == Player.STATE_BUFFERING
        hasEndedState.value = playbackState == Player.STATE_ENDED
        // At the end the controls are shown and the resume point is cleared, so a later open
        // starts from the beginning.
        if (playbackState == Player.STATE_ENDED) {
            controlsVisibleState.value = true
            val id = video.id
            if (id > 0) {
                viewModel.clearResume(id)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Look for a MediaAccessDeniedException anywhere in the cause
        // chain and prefer its message over the generic one.
        val denied = generateSequence<Throwable>(error) { it.cause }
            .filterIsInstance<MediaAccessDeniedException>()
            .firstOrNull()

        // Access denials are not reported here; every other playback
        // failure is reported with the media id and title attached.
        if (denied == null) {
            // The type carries the error code name, and the message prefers the cause's message,
            // falling back to the exception's own or an empty string.
            viewModel.errorReporter.report(
                error = error,
                type = "PlaybackException: ${error.errorCodeName}",
                message = error.cause?.message ?: error.message.orEmpty(),
                context = mapOf(
                    "source" to "video",
                    "media_id" to video.id.toString(),
                    "media_title" to video.title,
                ),
            )
        }

        // The denial's own message is shown when one exists; otherwise a fixed text is looked up
        // through tx by its key, with a built-in default.
        playerErrorState.value = denied?.message
            ?: tx(
                "video.4b387a",
                "پخش این ویدیو ممکن نشد. اتصال اینترنت را بررسی کنید.",
            )
    }
}
