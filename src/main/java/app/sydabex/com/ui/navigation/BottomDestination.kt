/*
 * Holds the route, label and icon for one bottom navigation bar item.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomDestination(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
