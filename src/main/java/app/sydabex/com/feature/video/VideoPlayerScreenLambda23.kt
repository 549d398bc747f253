package app.sydabex.com.feature.video

import androidx.compose.runtime.Composable
import app.sydabex.com.core.model.ArtistCredit

class VideoPlayerScreenLambda23(
    private val seed: VideoSeed,
    private val onBack: Function0<Unit>,
    private val onOpenArtist: (ArtistCredit) -> Unit,
    private val model: VideoPlayerViewModel,
    changed: Int,
    classId: Int,
) : @Composable () -> Unit {
    /**
     * Replays VideoPlayerScreen with its captured arguments whenever this restart scope
     * recomposes.
     */
    @Composable
    override fun invoke() {
        VideoPlayerScreen(
            seed,
            onBack,
            onOpenArtist,
            model,
        )
    }

}
