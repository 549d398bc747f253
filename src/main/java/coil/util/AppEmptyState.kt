/*
 * Draws a centred placeholder for an empty screen or list. The parts are stacked in a padded
 * column 8 dp apart, and parts with nothing to show are left out entirely, so callers can pass a
 * blank subtitle or omit the action.
 */
package coil.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appText

/**
 * App code (the empty-list placeholder) under the package its callers import it from: an icon in a
 * soft circle, a title, a subtitle and, when both are given, one action button.
 */
@Composable
fun AppEmptyState(
    icon: ImageVector,
    title: String,
    modifier: Modifier,
    subtitle: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The caller's modifier sets the size of this outer box, and the column is centred in whatever
    // space that leaves.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The 30 dp icon sits inside a 64 dp circle, which leaves a 17 dp ring of
            // appPrimarySoft on each side.
            Box(
                modifier = Modifier.size(64.dp).background(appPrimarySoft, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The null contentDescription marks the icon as decorative, so accessibility
                // services skip it and announce the title text instead.
                Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(30.dp), tint = appPrimary)
            }
            Text(
                text = title,
                color = appText,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // An empty or whitespace-only subtitle draws nothing, so it adds no extra 8 dp gap
            // under the title.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = appMuted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Both the label and the callback must be non-null. If only one of them is passed, no
            // button is shown.
            if (actionLabel != null && onAction != null) {
                TextButton(onClick = onAction) { Text(actionLabel, color = appPrimary) }
            }
        }
    }
}
