package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
private fun ToolbarIconButtonContent(
    onClick: () -> Unit,
    enabled: Boolean,
    badgeCount: Int,
    icon: ImageVector,
    contentDescription: String?,
    tint: Color,
) {
    IconButton(onClick = onClick, enabled = enabled) {
        // The badge is drawn for every badgeCount, so zero or negative values show as plain
        // digits, with no cap.
        BadgedBox(badge = {
            Badge { Text(text = badgeCount.toString()) }
        }) {
            // Fixed at 20.dp, below the usual 24.dp icon size.
            Icon(imageVector = icon, contentDescription = contentDescription,
                modifier = Modifier.size(size = 20.dp), tint = tint)
        }
    }
}
