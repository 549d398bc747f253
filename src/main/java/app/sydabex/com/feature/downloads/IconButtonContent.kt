/*
 * Draws button content from a captured icon, text and tint in one of three layouts chosen by kind.
 * Kind 0 shows the bare icon, kind 1 shows a compact icon with a small label, and any other value
 * shows a wider row with a tinted circular badge and a label.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appText

internal class IconButtonContent(
    private val icon: ImageVector,
    private val contentDescription: String,
    private val tint: Color,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // Only this layout gives the icon a content description, because there is no visible
            // text to carry the label.
            0 ->                         Icon(icon, contentDescription, tint = tint)
            1 ->                     Row(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // The icon gets a null description because the Text beside it already
                        // shows contentDescription, so screen readers do not announce it twice.
                        Icon(icon, null, Modifier.size(13.dp), tint)
                        Text(
                            contentDescription,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
            else ->                     Row(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // A 28dp circle filled with the tint at 16% alpha sits behind a 16dp icon,
                        // leaving a 6dp colored ring on each side.
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .background(tint.copy(alpha = 0.16f), CircleShape),
                            contentAlignment = Alignment.Center,
                        ) { Icon(icon, null, Modifier.size(16.dp), tint) }
                        // Weight 1f, which is available inside the Row scope, lets the label take
                        // all the width left after the badge and the 12dp gap.
                        Text(
                            contentDescription,
                            modifier = Modifier.weight(1f),
                            color = appText,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
        }
    }
}
