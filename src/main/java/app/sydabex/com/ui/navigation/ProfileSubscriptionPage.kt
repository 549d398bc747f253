package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.sydabex.com.ui.theme.appBackground

internal val MusicSaraShellPages.ProfileSubscriptionPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = { _ ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // Rebuilt whenever the pending target, access state or nav controller changes, so
            // navigation never uses stale values.
            val onSubscriptionDone = remember(pendingAuthTarget, accessState, navController) {
                {
                    navigateAfterAuth(
                        navController,
                        pendingAuthTarget,
                        accessState,
                        AppTab.Home,
                    )
                    // Ends the lambda with Unit so its type is () -> Unit whatever
                    // navigateAfterAuth returns.
                    Unit
                }
            }
            ProfileSubscriptionScreen(onBack = handleBack, onDone = onSubscriptionDone)
        }
    }
