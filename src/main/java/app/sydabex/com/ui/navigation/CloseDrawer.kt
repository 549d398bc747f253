/*
 * Suspends until the given navigation drawer finishes its close animation.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
