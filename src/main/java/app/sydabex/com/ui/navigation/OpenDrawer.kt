package app.sydabex.com.ui.navigation

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue

internal suspend fun openDrawer(drawerState: DrawerState) {
    // Animates to Open and suspends until that animation ends.
    drawerState.animateTo(DrawerValue.Open)
}
