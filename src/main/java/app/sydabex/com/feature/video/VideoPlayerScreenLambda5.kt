package app.sydabex.com.feature.video

import androidx.compose.runtime.Composable

class VideoPlayerScreenLambda5(
    private val speed: Float,
    private val onSpeedChange: Function1<Float, Unit>,
    private val onDismiss: Function0<Unit>,
    changed: Int,
) : @Composable () -> Unit {
    /**
     * Replays SpeedSheet with the captured speed and callbacks.
     */
    @Composable
    override fun invoke() {
        SpeedSheet(
            speed,
            onSpeedChange,
            onDismiss,
        )
    }

}
