/*
 * Draws the mini player's play/pause glyph for a single AnimatedContent state: Pause while
 * playing, PlayArrow otherwise, at 28 dp in the given tint.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow

internal class MiniPlayerBarPlayPauseIcon(
    private val textPrimary: Color,
) : @Composable (AnimatedContentScope, Boolean) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        playing: Boolean,
    ) {
        // contentDescription is null, so this icon gives screen readers no label of its own.
        Icon(
            if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
            contentDescription = null,
            tint = textPrimary,
            modifier = Modifier.size(28.dp),
        )
    }
}
