/*
 * Draws the skip-next icon for the mini player's skip buttons at 28 dp, tinted with the given
 * color. The variant picks only the localized accessibility label: 0 gives the skip-ad label and
 * any other value gives the next-track label. The glyph is the same in both cases, so the two
 * buttons differ only in what a screen reader announces.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SkipNext
import app.sydabex.com.core.text.tx

internal class MiniPlayerBarIconContent(
    private val textPrimary: Color,
    private val variant: Int,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        when (variant) {
            0 -> Icon(
                Icons.Rounded.SkipNext,
                contentDescription = tx("player.fa4a3e", "رد کردن تبلیغ"),
                tint = textPrimary,
                modifier = Modifier.size(28.dp),
            )
            else -> Icon(
                Icons.Rounded.SkipNext,
                contentDescription = tx("player.a31b1e", "بعدی"),
                tint = textPrimary,
                modifier = Modifier.size(28.dp),
            )
        }
    }
}
