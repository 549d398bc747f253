package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.sydabex.com.feature.profile.ProfileSubscriptionScreen
import app.sydabex.com.ui.theme.appBackground

internal val MusicSaraNavGraph.ProfileSubscriptionPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = { _ ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // Rebuilt whenever the pending target, access state or nav controller changes, so
            // navigation never uses stale values. A payment without a session opens sign-in,
            // which comes back to the plans.
            val onLoginRequired = remember(pendingAuthTarget, accessState, navController) {
                ProfileNavAction(navController, pendingAuthTarget, accessState, 1)
            }
            ProfileSubscriptionScreen(onBack = handleBack, onLoginRequired = onLoginRequired)
        }
    }
