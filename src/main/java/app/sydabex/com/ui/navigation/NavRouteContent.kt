/*
 * Supplies the body of two navigation destinations from one class, choosing the page by an integer
 * tag fixed by whichever secondary constructor ran. Each branch builds its click, download or edit
 * callbacks as remembered function objects and passes them, with the back handler, to the page
 * composable. Two fields are typed Any so they can hold either plain values or MutableState
 * holders, and the tag decides which cast applies.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.recentlyplayed.RecentlyPlayedScreen
import app.sydabex.com.feature.userprofile.UserProfileScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Page content for a navigation destination: variant 0 shows the recently played page,
 * variant 1 the user profile page.
 */
internal class NavRouteContent private constructor(
    private val variant: Int,
    private val tabRoutes: Any,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val playerViewModel: Any,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * Tag 0 stores the tab route set and the player view model directly, as the recently played
     * branch casts them.
     */
    constructor(
        tabRoutes: Set<String>,
        handleBack: () -> Unit,
        navController: NavHostController,
        playerController: PlayerController,
        accessViewModel: AccessPolicyViewModel,
        alertState: GlobalBottomSheetAlertState,
        coroutineScope: CoroutineScope,
        playerViewModel: NavigationPlayerViewModel,
        snackbarHostState: SnackbarHostState,
    ) : this(
        0,
        tabRoutes,
        handleBack,
        navController,
        playerController,
        accessViewModel,
        alertState,
        coroutineScope,
        playerViewModel,
        snackbarHostState,
    )

    /**
     * Tag 1 stores the state holders themselves rather than their current values, so the profile
     * branch can hand the holders on to ProfileNavAction.
     */
    constructor(
        handleBack: () -> Unit,
        navController: NavHostController,
        playerController: PlayerController,
        accessViewModel: AccessPolicyViewModel,
        alertState: GlobalBottomSheetAlertState,
        coroutineScope: CoroutineScope,
        pendingAuthTarget: MutableState<String?>,
        accessState: State<AccessState>,
        snackbarHostState: SnackbarHostState,
    ) : this(
        1,
        pendingAuthTarget,
        handleBack,
        navController,
        playerController,
        accessViewModel,
        alertState,
        coroutineScope,
        accessState,
        snackbarHostState,
    )

    /**
     * Neither the animation scope nor the back-stack entry is read. The unchecked casts below
     * always match, because the private primary constructor is reached only through the two
     * constructors above.
     */
    @Composable
    operator fun invoke(page: AnimatedContentScope, it: NavBackStackEntry) {
        // Only 0 and 1 can occur, so else is always the profile page.
        when (variant) {
            0 -> {
                Box(
                    modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The back button is hidden when the page is one of the tab destinations
                    val showBack = !(tabRoutes as Set<String>).contains("recently_played")
                    // remember keeps one handler instance across recompositions and rebuilds it
                    // only when a listed key changes.
                    val onItemClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                        ContentClickHandler(
                            navController,
                            playerController,
                            accessViewModel,
                            alertState,
                            snackbarHostState,
                            coroutineScope,
                        )
                    }
                    // This cast holds only in this branch, where the first constructor stored a
                    // NavigationPlayerViewModel.
                    val viewModel = playerViewModel as NavigationPlayerViewModel
                    val onDownload = remember(viewModel, accessViewModel, navController, alertState, coroutineScope) {
                        ContentDownloadHandler(
                            viewModel,
                            accessViewModel,
                            navController,
                            alertState,
                            snackbarHostState,
                            coroutineScope,
                        )
                    }
                    // showBack is false when the tab set contains recently_played. For example,
                    // {"home", "recently_played"} hides the button.
                    RecentlyPlayedScreen(
                        onBack = handleBack,
                        onContentClick = onItemClick,
                        onDownload = onDownload,
                        playerController = playerController,
                        showBack = showBack,
                    )
                }
            }
            else -> {
                // Follows the same remembered pattern as the other branch, with 4 as
                // NavGraphContentClickLambda's last argument.
                val onItemClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                    NavGraphContentClickLambda(
                        navController,
                        playerController,
                        accessViewModel,
                        alertState,
                        snackbarHostState,
                        coroutineScope,
                        4,
                    )
                }
                // Keeping the holders rather than their values means remember, keyed on the
                // holders, is not invalidated when only their values change.
                val pendingAuthTarget = tabRoutes as MutableState<String?>
                val accessState = playerViewModel as State<AccessState>
                val onEditProfile = remember(pendingAuthTarget, accessState, navController) {
                    // Action code 3 makes the edit-profile callback go to profile/edit through
                    // navigateGuarded.
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 3)
                }
                UserProfileScreen(onBack = handleBack, onContentClick = onItemClick, onEditProfile = onEditProfile)
            }
        }
    }
}
