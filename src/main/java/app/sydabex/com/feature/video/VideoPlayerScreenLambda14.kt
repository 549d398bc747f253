/*
 * Captures the labels, playback flags, download state, position, duration, speed and every control
 * callback, and forwards them unchanged to VideoControls when invoked with a Composer. The changed
 * value given to invoke is not forwarded; a fixed value passed through updateChangedFlags is used
 * instead.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VideoPlayerScreenLambda14(
    private val label: String,
    private val subtitle: String,
    private val statusText: String,
    private val isPlaying: Boolean,
    private val isBuffering: Boolean,
    private val isFullscreen: Boolean,
    private val isLocked: Boolean,
    private val isVisible: Boolean,
    private val downloadUi: DownloadUi,
    private val positionMs: Long,
    private val durationMs: Long,
    private val speed: Float,
    private val onPlayPause: Function0<Unit>,
    private val onSeekBack: Function0<Unit>,
    private val onSeekForward: Function0<Unit>,
    private val onFullscreen: Function0<Unit>,
    private val onSpeed: Function0<Unit>,
    private val onQuality: Function0<Unit>,
    private val onSubtitles: Function0<Unit>,
    private val onLock: Function0<Unit>,
    private val onShare: Function0<Unit>,
    private val onDownload: Function0<Unit>,
    private val onBack: Function0<Unit>,
    private val onSettings: Function0<Unit>,
    private val onSeek: Function1<Long, Unit>,
    private val onClose: Function0<Unit>,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The argument order must match VideoControls' parameters exactly. Many neighbours share a
        // type (several Booleans, two Longs, many Function0 callbacks), so swapping two of them
        // would still compile but wire the wrong control or state.
        VideoControls(
            label,
            subtitle,
            statusText,
            isPlaying,
            isBuffering,
            isFullscreen,
            isLocked,
            isVisible,
            downloadUi,
            positionMs,
            durationMs,
            speed,
            onPlayPause,
            onSeekBack,
            onSeekForward,
            onFullscreen,
            onSpeed,
            onQuality,
            onSubtitles,
            onLock,
            onShare,
            onDownload,
            onBack,
            onSettings,
            onSeek,
            onClose,
            composer,
            updateChangedFlags(12582913),
        )
    }

}
