/*
 * Provides a round toolbar icon button that can carry a numeric badge. ToolbarIconButton draws the
 * circular Surface and then takes one of two paths. A positive badgeCount goes to the private
 * badged helper. Any other count draws a plain IconButton with the same 20dp icon. Both paths pass
 * the same click, enabled and tint values through.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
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
import app.sydabex.com.ui.theme.appText

/**
 * Only reached with a positive count. The badge shows the count as plain text, so a large number
 * is not capped.
 */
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
        BadgedBox(badge = {
            Badge { Text(text = badgeCount.toString()) }
        }) {
            Icon(imageVector = icon, contentDescription = contentDescription,
                modifier = Modifier.size(size = 20.dp), tint = tint)
        }
    }
}

/**
 * A toolbar icon button on a circle of [containerColor]; a positive [badgeCount] shows the count
 * as a badge on the icon.
 */
@Composable
fun ToolbarIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = appText,
    containerColor: Color = Color.Transparent,
    badgeCount: Int = 0,
) {
    // CircleShape clips the background to a circle. With the default Transparent container, no
    // circle is visible.
    Surface(modifier = modifier, shape = CircleShape, color = containerColor) {
        // Zero or any negative count skips the badge. For example, 3 shows a badge reading 3,
        // while -1 shows none.
        if (badgeCount > 0) {
            ToolbarIconButtonContent(onClick, enabled, badgeCount, icon, contentDescription, tint)
        } else {
            IconButton(onClick = onClick, enabled = enabled) {
                Icon(imageVector = icon, contentDescription = contentDescription,
                    modifier = Modifier.size(size = 20.dp), tint = tint)
            }
        }
    }
}
