package app.sydabex.com.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.Song
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.archive.ArchiveScreen
import app.sydabex.com.feature.archive.BrowseArchiveTabsScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the archive route and builds the shared callbacks that both archive screens receive, so
 * either screen behaves the same for actions, navigation and playback.
 */
@Composable
fun ArchiveRouteContent(
    handleBack: () -> Unit,
    navController: NavHostController,
    playerController: PlayerController,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    coroutineScope: CoroutineScope,
    playerViewModel: NavigationPlayerViewModel,
    snackbarHostState: SnackbarHostState,
    accessStateDelegate: MutableState<AccessState>,
    variant: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered so recompositions reuse one lambda until a listed key changes. Each call
        // launches a new coroutine, so the caller returns at once and several actions can run at
        // the same time.
        val onGlobalAction: (String, String) -> Unit = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
            { action, payload ->
                coroutineScope.launch {
                    handleArchiveActionInternal(
                        context = "Utilities",
                        action = action,
                        payload = payload,
                        navController = navController,
                        playerController = playerController,
                        authViewModel = accessViewModel,
                        globalBottomSheetAlertState = alertState,
                        snackbarHostState = snackbarHostState
                    )
                }
            }
        }
        // Drawer routes go through safeTabNavigate rather than a plain navigate call.
        val onOpenDrawerLambda: (String) -> Unit = remember(navController) { { route -> navController.safeTabNavigate(route) } }
        // Each play request runs in its own coroutine on coroutineScope, so it never blocks the
        // composable. Rapid taps can start overlapping requests.
        val handlePlayLambda: (Song) -> Unit = remember(playerViewModel, accessViewModel, navController, alertState, coroutineScope) {
            { song ->
                coroutineScope.launch {
                    handlePlayActionInternal(
                        context = "ArchiveRoute",
                        song = song,
                        navController = navController,
                        playerViewModel = playerViewModel,
                        authViewModel = accessViewModel,
                        globalBottomSheetAlertState = alertState,
                        snackbarHostState = snackbarHostState
                    )
                }
            }
        }

        // Variant 0 shows the archive screen, any other variant the browse tabs.
        when (variant) {
            0 -> {
                // Reading accessStateDelegate.value here subscribes this composition to that
                // state, so a new AccessState recomposes the screen with the current archive
                // config.
                ArchiveScreen(
                    handleBack,
                    onGlobalAction,
                    onOpenDrawerLambda,
                    handlePlayLambda,
                    playerController,
                    null,
                    accessStateDelegate.value.config.archive,
                    null
                )
            }
            else -> {
                BrowseArchiveTabsScreen(
                    handleBack,
                    onGlobalAction,
                    onOpenDrawerLambda,
                    handlePlayLambda,
                    playerController,
                    null,
                    accessStateDelegate.value.config.archive,
                    null
                )
            }
        }
    }
}
