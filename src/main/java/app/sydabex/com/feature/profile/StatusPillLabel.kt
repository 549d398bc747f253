/*
 * Shows a padded label whose state is marked by colour alone: primary when highlighted and success
 * otherwise. No background or border is drawn behind it.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSuccess

@Composable
internal fun StatusPill(text: String, highlighted: Boolean) {
    Text(
        text = text,
        color = if (highlighted) appPrimary else appSuccess,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
    )
}
