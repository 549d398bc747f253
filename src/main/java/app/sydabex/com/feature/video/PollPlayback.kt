/*
 * Runs an endless 500 ms loop that copies player position and duration into Compose state, tracks
 * picture-in-picture, applies a saved resume position once, and saves progress periodically. It
 * never returns, so it runs until its coroutine is cancelled. The resume seek waits for a known
 * duration and is guarded by resumeConsumed so it happens once. Saves are throttled through
 * lastResumeSaveAt.
 */
package app.sydabex.com.feature.video

import android.app.Activity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.sydabex.com.core.model.ContentSummary
import kotlinx.coroutines.delay

internal suspend fun pollPlayback(
    exoPlayer: ExoPlayer,
    activity: Activity?,
    viewModel: VideoPlayerViewModel,
    video: ContentSummary,
    scrubbing: MutableState<Boolean>,
    positionMs: MutableLongState,
    durationMs: MutableLongState,
    inPip: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    resumeConsumed: MutableState<Boolean>,
    resumeBannerMs: MutableLongState,
    isPlaying: MutableState<Boolean>,
    hasEnded: MutableState<Boolean>,
    lastResumeSaveAt: MutableLongState,
) {
    while (true) {
        // While scrubbing is set, positionMs keeps the value it was given instead of being
        // overwritten.
        if (!scrubbing.value) {
            positionMs.longValue = exoPlayer.currentPosition.coerceAtLeast(0L)
        }
        // ExoPlayer reports a negative duration while it is unknown, so it is clamped to 0, and 0
        // means not ready yet.
        durationMs.longValue = exoPlayer.duration.coerceAtLeast(0L)
        val pip = activity?.isInPictureInPictureMode == true
        if (pip != inPip.value) {
            inPip.value = pip
            // Entering picture-in-picture hides the controls; leaving it does not show them again.
            if (pip) controlsVisible.value = false
        }
        if (!resumeConsumed.value && durationMs.longValue > 0L) {
            resumeConsumed.value = true
            val savedMs = viewModel.resumePositions.value[video.id] ?: 0L
            // Positions under 5 s or within the last 10 s are ignored: with a 60 000 ms duration,
            // 30 000 seeks but 52 000 does not.
            if (savedMs in 5_000L until (durationMs.longValue - 10_000L)) {
                exoPlayer.seekTo(savedMs)
                positionMs.longValue = savedMs
                resumeBannerMs.longValue = savedMs
            }
        }
        val now = System.currentTimeMillis()
        if (isPlaying.value && durationMs.longValue > 0L && !hasEnded.value) {
            // The timestamp advances even when the id is not positive, so the check runs at most
            // once per 5 s.
            if (now - lastResumeSaveAt.longValue > 5_000L) {
                lastResumeSaveAt.longValue = now
                val mediaId = video.id
                if (mediaId > 0L) {
                    val position = exoPlayer.currentPosition
                    viewModel.saveResume(mediaId, position)
                }
            }
        }
        delay(500)
    }
}
