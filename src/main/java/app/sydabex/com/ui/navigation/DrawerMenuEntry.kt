/*
 * Describes one drawer item: id, route, label, icon and group.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class DrawerMenuEntry(
    val id: String,
    val route: String,
    val label: String,
    val icon: ImageVector,
    val group: DrawerMenuGroup
)
