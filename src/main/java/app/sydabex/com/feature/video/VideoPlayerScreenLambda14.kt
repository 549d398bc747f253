package app.sydabex.com.feature.video

import androidx.compose.runtime.Composable

/**
 * Restart lambda for VideoControls. It captures every argument so the same call can be replayed
 * when its scope recomposes.
 */
class VideoPlayerScreenLambda14(
    private val label: String,
    private val subtitle: String,
    private val qualityLabel: String,
    private val isPlaying: Boolean,
    private val isBuffering: Boolean,
    private val isFullscreen: Boolean,
    private val isLiked: Boolean,
    private val pipAvailable: Boolean,
    private val downloadUi: DownloadUi,
    private val positionMs: Long,
    private val durationMs: Long,
    private val progress: Float,
    private val onBack: Function0<Unit>,
    private val onTogglePlay: Function0<Unit>,
    private val onSkipBack: Function0<Unit>,
    private val onSkipForward: Function0<Unit>,
    private val onToggleFullscreen: Function0<Unit>,
    private val onQualityClick: Function0<Unit>,
    private val onOptionsClick: Function0<Unit>,
    private val onLikeClick: Function0<Unit>,
    private val onShareClick: Function0<Unit>,
    private val onLockClick: Function0<Unit>,
    private val onPip: Function0<Unit>,
    private val onDownloadClick: Function0<Unit>,
    private val onScrub: Function1<Float, Unit>,
    private val onScrubEnd: Function0<Unit>,
    changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All arguments are positional, so their order must match the VideoControls parameter list
        // exactly.
        VideoControls(
            label,
            subtitle,
            qualityLabel,
            isPlaying,
            isBuffering,
            isFullscreen,
            isLiked,
            pipAvailable,
            downloadUi,
            positionMs,
            durationMs,
            progress,
            onBack,
            onTogglePlay,
            onSkipBack,
            onSkipForward,
            onToggleFullscreen,
            onQualityClick,
            onOptionsClick,
            onLikeClick,
            onShareClick,
            onLockClick,
            onPip,
            onDownloadClick,
            onScrub,
            onScrubEnd,
        )
    }

}
