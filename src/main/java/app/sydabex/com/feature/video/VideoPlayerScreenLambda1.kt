/*
 * Wraps a SeekFeedback call for the captured seconds as a Composer lambda. It passes a fixed
 * changed-flags value instead of the one it receives.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VideoPlayerScreenLambda1(
    private val seconds: Int,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        SeekFeedback(seconds, updateChangedFlags(1), composer)
    }

}
