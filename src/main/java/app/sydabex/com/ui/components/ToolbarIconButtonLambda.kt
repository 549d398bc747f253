/*
 * Passes every argument unchanged to ToolbarIconButton. Unlike that function, it declares no
 * defaults, so callers in the module must give all eight values.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
internal fun ToolbarIconButtonLambda(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    tint: Color,
    containerColor: Color,
    badgeCount: Int,
) {
    // Badge and circle behaviour come entirely from ToolbarIconButton, including hiding the badge
    // when the count is not positive.
    ToolbarIconButton(icon = icon, contentDescription = contentDescription, onClick = onClick,
        modifier = modifier, enabled = enabled, tint = tint, containerColor = containerColor,
        badgeCount = badgeCount)
}
