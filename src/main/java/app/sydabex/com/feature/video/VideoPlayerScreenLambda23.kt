/*
 * Calls VideoPlayerScreen again with the captured seed, back handler, content slot and view model
 * when given a Composer. It uses a fixed changed-flags value rather than the one passed to invoke.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VideoPlayerScreenLambda23(
    private val seed: VideoSeed,
    private val onBack: Function0<Unit>,
    private val content: @Composable () -> Unit,
    private val model: VideoPlayerViewModel,
    changed: Int,
    classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        VideoPlayerScreen(
            seed,
            onBack,
            content,
            model,
            composer,
            updateChangedFlags(1),
        )
    }

}
