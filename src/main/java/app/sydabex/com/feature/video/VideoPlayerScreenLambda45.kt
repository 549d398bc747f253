package app.sydabex.com.feature.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.navigation.compose.`NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`
import app.sydabex.com.core.model.ContentSummary

class VideoPlayerScreenLambda45(
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val errorState: MutableState<String?>,
    private val bufferingState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val summary: ContentSummary,
    private val model: VideoPlayerViewModel,
    private val qualityState: MutableState<String?>,
    private val speedState: MutableState<Float>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    /**
     * Adds one listener each time the effect runs. The dispose result is built from the same
     * player and listener instance, so teardown works with the object that was added.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = VideoPlayerListener(
            errorState, bufferingState, readyState, summary, model, qualityState, speedState
        )
        player.addListener(listener)
        return `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(player, 15, listener)
    }

}
