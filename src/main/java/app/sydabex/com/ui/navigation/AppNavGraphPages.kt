package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.profile.ProfileLoginScreen
import app.sydabex.com.feature.profile.ProfileRegisterScreen
import app.sydabex.com.ui.theme.appBackground

/**
 * Page content for the login (variant 0), register (variant 1) and followed artists (variant 2) routes.
 * For variants 0 and 1 [accessState] holds the access state; for variant 2 it is a set of routes.
 */
class AppNavGraphPages(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val pendingAuthTarget: MutableState<String?>,
    private val selectedTabRoute: MutableState<String>,
    private val isRootRoute: (String?) -> Boolean,
    private val accessState: Any,
    private val variant: Int
) {
    /**
     * Always builds the followed artists page (variant 2). The login and register pages need the
     * primary constructor with a MutableState<AccessState>; any other value makes the cast in
     * invoke throw ClassCastException when the page composes.
     */
    constructor(
        accessState: Set<String>,
        handleBack: () -> Unit,
        navController: NavHostController,
        isRootRoute: (String?) -> Boolean,
        pendingAuthTarget: MutableState<String?>,
        selectedTabRoute: MutableState<String>
    ) : this(handleBack, navController, pendingAuthTarget, selectedTabRoute, isRootRoute, accessState, 2)

    /**
     * At runtime the cast to MutableState<AccessState> is only checked as MutableState. scope and
     * entry match the page content signature but are not read.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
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
                            handleBack,
                            { navController.navigate(Routes.Register) },
                            { navController.navigate(Routes.Otp) },
                            {
                                // Login, register and followed artists all finish through
                                // openPendingAuthTargetAfterLogin with the same pendingAuthTarget
                                // and selectedTabRoute states.
                                openPendingAuthTargetAfterLogin(
                                    navController = navController,
                                    target = pendingAuthTarget,
                                    selectedTabRoute = selectedTabRoute,
                                    isRootRoute = isRootRoute
                                )
                            },
                            null,
                            (accessState as MutableState<AccessState>).value.config.secondLoginMethod,
                            null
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
                            handleBack,
                            { navController.navigate(Routes.Login) },
                            { navController.navigate(Routes.Otp) },
                            {
                                openPendingAuthTargetAfterLogin(
                                    navController = navController,
                                    target = pendingAuthTarget,
                                    selectedTabRoute = selectedTabRoute,
                                    isRootRoute = isRootRoute
                                )
                            },
                            null,
                            (accessState as MutableState<AccessState>).value.config.secondLoginMethod,
                            null
                        )
                    }
                )
            }

            else -> {
                // The page is unlocked only when the set lacks "profile/followed_artists", so an
                // empty set unlocks it.
                Box(
                    Modifier.fillMaxSize().background(appBackground),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        val followedArtistsUnlocked =
                            !(accessState as Set<*>).contains("profile/followed_artists")
                        FollowedArtistsScreen(
                            handleBack,
                            { navController.navigate(Routes.artist("feed", it)) },
                            {
                                openPendingAuthTargetAfterLogin(
                                    navController = navController,
                                    target = pendingAuthTarget,
                                    selectedTabRoute = selectedTabRoute,
                                    isRootRoute = isRootRoute
                                )
                            },
                            null,
                            followedArtistsUnlocked,
                            null
                        )
                    }
                )
            }
        }
    }
}
