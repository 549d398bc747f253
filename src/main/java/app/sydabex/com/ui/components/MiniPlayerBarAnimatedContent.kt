/*
 * Renders one of three mini player control contents chosen by an integer variant. Variants 0 and 1
 * wrap a captured nullable callback in a 46 dp icon button showing the skip icon. Any other value
 * treats the captured value as a PlayerSnapshot and cross-fades between the play and pause icons.
 * The captured value is untyped, so the caller must pass a value that matches the variant.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.PlayerSnapshot

internal class MiniPlayerBarAnimatedContent(
    private val captured: Any?,
    private val textPrimary: Color,
    private val variant: Int,
) : @Composable (Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: Any) {
        when (variant) {

            0 -> {
                // A null callback still draws the button, but a click then does nothing; the same
                // holds for variant 1 below.
                val onSkipAd = captured as (() -> Unit)?
                MiniPlayerIconButton(
                    onClick = { onSkipAd?.invoke() },
                    modifier = Modifier.size(46.dp),
                    content = { MiniPlayerBarIconContent(textPrimary, 0)(this) },
                )
            }

            1 -> {
                val onSkipNext = captured as (() -> Unit)?
                MiniPlayerIconButton(
                    onClick = { onSkipNext?.invoke() },
                    modifier = Modifier.size(46.dp),
                    content = { MiniPlayerBarIconContent(textPrimary, 1)(this) },
                )
            }

            // Content of the play/pause button.
            else -> {
                // This cast throws ClassCastException if the variant is neither 0 nor 1 and the
                // captured value is not a PlayerSnapshot.
                val snapshot = captured as PlayerSnapshot
                // The content is keyed only on isPlaying, so only a flip between true and false
                // animates: the new icon fades in over 180 ms while the old one fades out over 140
                // ms.
                AnimatedContent(
                    targetState = snapshot.isPlaying,
                    transitionSpec = { fadeIn(tween(180)) togetherWith fadeOut(tween(140)) },
                    label = "mini-player-play-pause",
                    content = { playing -> MiniPlayerBarPlayPauseIcon(textPrimary)(this, playing) },
                )
            }
        }
    }
}
