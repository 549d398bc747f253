/*
 * Saves the current position as the resume point when its effect is disposed. Nothing is saved if
 * playback has ended, the id is not positive, or the position is 5 s or less.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.sydabex.com.core.model.ContentSummary

internal class ResumeOnDispose(
    private val video: ContentSummary,
    private val exoPlayer: ExoPlayer,
    private val viewModel: VideoPlayerViewModel,
    private val hasEnded: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        if (!hasEnded.value && video.id > 0L && exoPlayer.currentPosition > 5_000L) {
            val position = exoPlayer.currentPosition
            viewModel.saveResume(video.id, position)
        }
    }
}
