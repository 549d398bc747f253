/*
 * Suspends until the given navigation drawer finishes its open animation.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
