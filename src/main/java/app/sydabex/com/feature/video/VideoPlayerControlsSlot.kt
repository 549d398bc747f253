/*
 * Adapts the player's shared Compose state holders into plain values and callbacks for
 * VideoControls. Each recomposition reads the current flags and times, taking the shown position
 * and progress from the scrub fraction while the user drags and from the playback position
 * otherwise. Callbacks are remembered so they keep their identity across recompositions, and most
 * of them increment interactionNonce after acting. A scrub is a run of onScrub calls followed by
 * one onScrubEnd, which performs the actual seek.
 */
package app.sydabex.com.feature.video

import android.content.Context
import android.content.Intent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.media3.exoplayer.ExoPlayer

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.VideoStreamOption

@Composable
internal fun AnimatedVisibilityScope.VideoPlayerControlsSlot(
    video: ContentSummary,
    selectedOption: VideoStreamOption,
    isLiked: Boolean,
    pipAvailable: Boolean,
    downloadUi: DownloadUi,
    onBack: () -> Unit,
    togglePlay: () -> Unit,
    skip: (Int) -> Unit,
    viewModel: VideoPlayerViewModel,
    context: Context,
    enterPip: () -> Unit,
    exoPlayer: ExoPlayer,
    isPlaying: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    fullscreen: MutableState<Boolean>,
    scrubbing: MutableState<Boolean>,
    scrubFraction: MutableFloatState,
    durationMs: MutableLongState,
    positionMs: MutableLongState,
    interactionNonce: MutableIntState,
    showQualitySheet: MutableState<Boolean>,
    showOptionsSheet: MutableState<Boolean>,
    locked: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    showDownloadOptionsSheet: MutableState<Boolean>
) {
    val name = video.title
    val content = video.subtitle
    val label = selectedOption.label
    val playing = isPlaying.value
    val buffering = isBuffering.value
    val isFullscreen = fullscreen.value
    val isScrubbing = scrubbing.value
    // While scrubbing, the time label follows the finger before any seek happens: a fraction of
    // 0.25 with a 120000 ms duration shows 30000 ms.
    val position = if (isScrubbing) (scrubFraction.floatValue * durationMs.longValue).toLong() else positionMs.longValue
    val duration = durationMs.longValue
    // When duration is 0 or less, progress falls back to 0 so there is no division by zero.
    // Otherwise the ratio is clamped to 0..1. The scrub fraction is passed through as-is.
    val progress = if (scrubbing.value) {
        scrubFraction.floatValue
    } else if (durationMs.longValue > 0L) {
        (positionMs.longValue.toFloat() / durationMs.longValue).coerceIn(0f, 1f)
    } else {
        0f
    }

    // Keyed on skip so that a new skip function yields new callbacks. The -10 and 10 are handed to
    // skip unchanged.
    val onSkipBack = remember(skip) { { skip(-10) } }
    val onSkipForward = remember(skip) { { skip(10) } }

    // Built once with no keys, bound to the same state holders. Id 0 toggles the flag, while ids 1
    // and 2 only set it to true.
    val onToggleFullscreen = remember { VideoPlayerCounterAction(fullscreen, interactionNonce, 0) }
    val onQualityClick = remember { VideoPlayerCounterAction(showQualitySheet, interactionNonce, 1) }
    val onOptionsClick = remember { VideoPlayerCounterAction(showOptionsSheet, interactionNonce, 2) }

    val onLikeClick = remember(viewModel, video) {
        {
            viewModel.toggleLike(video.id)
            interactionNonce.intValue += 1
        }
    }

    val onShareClick = remember(context, video) {
        {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, video.title)
            // A null chooser title lets the system use its default chooser heading.
            context.startActivity(Intent.createChooser(intent, null))
            interactionNonce.intValue += 1
        }
    }

    // Locking hides the controls and, unlike the other actions, does not bump interactionNonce.
    val onLockClick = remember {
        {
            locked.value = true
            controlsVisible.value = false
        }
    }

    // Keyed on downloadUi so the download state is read from the current value.
    val onDownloadClick = remember(downloadUi, viewModel, video, selectedOption) {
        {
            // Any download state other than idle opens the options sheet instead of starting a
            // second download.
            if (downloadUi != DownloadUi.Idle.INSTANCE) {
                showDownloadOptionsSheet.value = true
            } else {
                viewModel.downloadVideo(video, selectedOption)
            }
            interactionNonce.intValue += 1
        }
    }

    val onScrub = remember<(Float) -> Unit> {
        { fraction ->
            scrubbing.value = true
            scrubFraction.floatValue = fraction
            interactionNonce.intValue += 1
        }
    }

    // The position is written immediately because clearing scrubbing switches the display back to
    // positionMs. Without that write, the label would briefly show the pre-seek position.
    val onScrubEnd = remember(exoPlayer) {
        {
            val target = (scrubFraction.floatValue * durationMs.longValue).toLong()
            exoPlayer.seekTo(target)
            positionMs.longValue = target
            scrubbing.value = false
            interactionNonce.intValue += 1
        }
    }

    VideoControls(
        name, content, label, playing, buffering, isFullscreen, isLiked, pipAvailable,
        downloadUi, position, duration, progress, onBack, togglePlay, onSkipBack,
        onSkipForward, onToggleFullscreen, onQualityClick, onOptionsClick, onLikeClick, onShareClick, onLockClick,
        enterPip, onDownloadClick, onScrub, onScrubEnd
    )
}
