/*
 * Draws the logout row: a full-width clickable strip with a 42dp tile holding the logout icon,
 * followed by a label. The tile tint, the icon and the text all come from the danger color the
 * caller passes, and each tap calls onClick. The row holds no state.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx

@Composable
internal fun LogoutRowContent(
    onClick: () -> Unit,
    danger: Color,
) {
    // clickable comes before padding, so the 16dp and 14dp margins are part of the touch area and
    // the whole strip responds to a tap.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clip comes before background, so the 12% alpha danger fill follows the 13dp rounded
        // corners instead of filling a square.
        Box(
            modifier =
                Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(danger.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            // The null description marks the icon as decorative, so accessibility services read
            // only the label beside it. The AutoMirrored icon flips in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.Logout,
                contentDescription = null,
                tint = danger,
                modifier = Modifier.size(21.dp),
            )
        }
        // weight(1f) lets the label fill the rest of the row after the tile and the 12dp gap.
        Text(
            text = tx("profile.15e25a", "خروج از حساب کاربری"),
            color = danger,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f),
        )
    }
}
