/*
 * Draws the liked-posts destination: LikedPostsScreen inside a full-size box painted with
 * appBackground, wired to three remembered callbacks. Item taps go to a ContentClickHandler with a
 * queue named after the tapped list, and more-clicks go to a ContentDownloadHandler. Login prompts
 * go to NavGraphAuthLambda class 1, which redirects to auth with profile/likes as the pending
 * target so the user can land back on this page. The back button appears only when likes is not a
 * bottom tab.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.profile.LikedPostsScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

internal class NavGraphLikedPostsLambda(
    private val tabRoutes: Set<String>,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val playerViewModel: NavigationPlayerViewModel,
    private val isRootRoute: (String?) -> Boolean,
    private val pendingAuthTarget: MutableState<String?>,
    private val accessState: State<AccessState>,
    private val snackbarHostState: SnackbarHostState
) {
    /**
     * Shape matches a navigation destination's content lambda; neither the animation scope nor the
     * back-stack entry is read here.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Box(modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape)) {
            // Likes is only reachable as a nested page when it is not one of the bottom tabs.
            val showBack = !tabRoutes.contains("profile/likes")
            // Remembered so recompositions reuse one handler; it is rebuilt only when one of the
            // listed keys changes.
            val onItemAction = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            }
            // Same caching rule as the click handler, keyed on the player view model instead of
            // the player controller.
            val onPlayerAction = remember(playerViewModel, accessViewModel, navController, alertState, coroutineScope) {
                ContentDownloadHandler(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
            }
            // Passing accessState as the generic state lets class 1 read it as the access state
            // for redirectToAuth.
            val onLoginRequired = remember(navController, isRootRoute, pendingAuthTarget, accessState) {
                NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, accessState, 1)
            }
            // A liked item plays in a queue named after the list it was picked from.
            LikedPostsScreen(
                onBack = handleBack,
                onContentClick = { item, listTitle -> onItemAction(item, PlaybackQueueContext(listTitle)) },
                onMoreClick = onPlayerAction,
                playerController = playerController,
                onLoginRequired = onLoginRequired,
                showBack = showBack,
            )
        }
    }
}
