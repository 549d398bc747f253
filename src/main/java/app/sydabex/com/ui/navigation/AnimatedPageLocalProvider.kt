/*
 * Hosts the active search page in an animated navigation destination. The provider captures the
 * shell's navigation, player, access, alert, coroutine and snackbar objects once. Each call with a
 * scope and back stack entry publishes the scope through LocalSearchAnimatedContentScope and
 * renders AppNavGraphPageContent. That function builds the click and archive callbacks from the
 * captured objects and passes them, with the route's initial query, to SearchActiveScreen.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.search.SearchActiveScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state beyond its constructor arguments, which it passes through unchanged, so the same
 * instance can be invoked for each entry.
 */
class AnimatedPageLocalProvider(
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) {
    /** Exposes the page's animated content scope to the page content. */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The scope is bound only inside this content lambda, so SearchActiveScreen and its
        // children can read it.
        CompositionLocalProvider(
            LocalSearchAnimatedContentScope provides scope,
            content = {
                AppNavGraphPageContent(
                    entry = entry,
                    handleBack = handleBack,
                    navController = navController,
                    playerController = playerController,
                    accessViewModel = accessViewModel,
                    alertState = alertState,
                    coroutineScope = coroutineScope,
                    snackbarHostState = snackbarHostState
                )
            }
        )
    }
}

/**
 * The active search page: it searches the query the route carries, opens results through the
 * shell's content click (a result plays in a queue named after the search) and a genre through its
 * archive.
 */
@Composable
internal fun AppNavGraphPageContent(
    entry: NavBackStackEntry,
    handleBack: () -> Unit,
    navController: NavHostController,
    playerController: PlayerController,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // Remembering keeps one handler across recompositions and rebuilds it only when a listed key
    // changes.
    val onContentClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
        ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
    }
    // Keyed only on navController, so the archive callback stays the same until the controller
    // changes.
    val onOpenArchive = remember(navController) { NavigationCallback(navController, 7) }
    // A missing arguments bundle or initialQuery key gives a null query.
    SearchActiveScreen(
        query = entry.arguments?.getString("initialQuery"),
        onBack = handleBack,
        onContentClick = onContentClick,
        onOpenArchive = onOpenArchive,
    )
}
