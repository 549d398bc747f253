/*
 * Attaches a VideoPlayerListener to an ExoPlayer for as long as a Compose disposable effect lives,
 * so player events update the given mutable states and view model. Each invocation builds one
 * listener and registers it. The returned result removes that same instance on dispose, so every
 * effect run pairs one add with one remove.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.ContentSummary

class VideoPlayerListenerEffect(
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val isPlayingState: MutableState<Boolean>,
    private val hasEndedState: MutableState<Boolean>,
    private val playerErrorState: MutableState<String?>,
    private val summary: ContentSummary,
    private val model: VideoPlayerViewModel,
    private val isBufferingState: MutableState<Boolean>,
    private val controlsVisibleState: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = VideoPlayerListener(
            isPlayingState, hasEndedState, playerErrorState, summary, model, isBufferingState, controlsVisibleState
        )
        player.addListener(listener)
        return object : DisposableEffectResult {
            override fun dispose() {
                // This removes the exact instance that was added, so a re-run effect does not
                // leave the earlier listener writing into the states.
                player.removeListener(listener)
            }
        }
    }

}
