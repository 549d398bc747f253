package app.sydabex.com.feature.video

import androidx.compose.runtime.Composable

/**
 * Restart lambda for SeekFeedback that replays the call with the captured seconds.
 */
class VideoPlayerScreenLambda1(
    private val seconds: Int,
    changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SeekFeedback(seconds)
    }

}
