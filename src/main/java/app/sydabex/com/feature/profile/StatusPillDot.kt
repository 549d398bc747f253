/*
 * Centres a SemiBold label in a full-width box 60dp tall. Unless highlighted, the label is dimmed
 * to a faint muted colour.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appText

@Composable
internal fun TabDot(
    text: String,
    highlighted: Boolean,
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(60.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A blank text falls back to a bullet character, so the box still shows a mark instead of
        // an empty 60dp area.
        Text(
            text = text.ifBlank { "•" },
            color = if (highlighted) appText else appMuted.copy(alpha = 0.35f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}
