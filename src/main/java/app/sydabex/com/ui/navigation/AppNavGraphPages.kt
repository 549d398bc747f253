package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.profile.FollowedArtistsScreen
import app.sydabex.com.feature.profile.ProfileLoginScreen
import app.sydabex.com.feature.profile.ProfileRegisterScreen
import app.sydabex.com.ui.theme.appBackground

/**
 * Page content for the login (variant 0), register (variant 1) and followed artists (variant 2) routes.
 * Login and register finish through the pending auth target; the followed artists page sends a
 * signed-out user to sign in with that page as the target.
 */
class AppNavGraphPages(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val pendingAuthTarget: MutableState<String?>,
    private val selectedTabRoute: MutableState<String>,
    private val isRootRoute: (String?) -> Boolean,
    private val accessState: State<AccessState>,
    private val variant: Int,
    private val tabRoutes: Set<String> = emptySet(),
) {
    /**
     * Always builds the followed artists page (variant 2); the tab routes decide whether it shows a
     * back button.
     */
    constructor(
        tabRoutes: Set<String>,
        handleBack: () -> Unit,
        navController: NavHostController,
        isRootRoute: (String?) -> Boolean,
        pendingAuthTarget: MutableState<String?>,
        selectedTabRoute: MutableState<String>,
        accessState: State<AccessState>,
    ) : this(handleBack, navController, pendingAuthTarget, selectedTabRoute, isRootRoute, accessState, 2, tabRoutes)

    /** scope and entry match the page content signature but are not read. */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Login, register and followed artists all finish through the same pending target and
        // selected tab route states.
        val onAuthenticated = remember(navController, isRootRoute, pendingAuthTarget, selectedTabRoute) {
            NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, selectedTabRoute, 5)
        }
        // Every variant other than 0 or 1, including negative ones, shows the followed artists
        // page.
        when (this.variant) {
            0 -> {
                // Reading the state's value during composition makes this page recompose when the
                // access state changes, so the second login method stays current.
                Box(
                    Modifier.fillMaxSize().background(appBackground),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        ProfileLoginScreen(
                            onBack = handleBack,
                            onOpenRegister = NavigationAction(navController, 2),
                            onOpenMobileAuth = NavigationAction(navController, 3),
                            onAuthenticated = onAuthenticated,
                            secondLoginMethod = accessState.value.config.secondLoginMethod,
                        )
                    }
                )
            }
            1 -> {
                Box(
                    Modifier.fillMaxSize().background(appBackground),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        ProfileRegisterScreen(
                            onBack = handleBack,
                            onOpenLogin = NavigationAction(navController, 5),
                            onOpenMobileAuth = NavigationAction(navController, 6),
                            onAuthenticated = onAuthenticated,
                            secondLoginMethod = accessState.value.config.secondLoginMethod,
                        )
                    }
                )
            }

            else -> {
                // The back button shows only when the page is not one of the bottom tabs, so an
                // empty set shows it.
                Box(
                    Modifier.fillMaxSize().background(appBackground),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        val onLoginRequired = remember(navController, isRootRoute, pendingAuthTarget, accessState) {
                            NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, accessState, 2)
                        }
                        FollowedArtistsScreen(
                            onBack = handleBack,
                            onArtistClick = NavigationCallback(navController, 5),
                            onLoginRequired = onLoginRequired,
                            showBack = !tabRoutes.contains("profile/followed_artists"),
                        )
                    }
                )
            }
        }
    }
}
