package app.sydabex.com.ui.navigation

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import app.sydabex.com.core.deeplink.AppDeepLink
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Collects deep links from the player's deep-link bus and hands each one to
 * [handleDeepLink]. After a link has been handled, the bus's replay cache is cleared so the
 * same link is not delivered again to a later collector.
 */
internal class DeepLinkCollector(
    private val playerViewModel: NavigationPlayerViewModel,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val isPlayerExpanded: MutableState<Boolean>,
) {
    suspend fun run() {
        // Each link is handled fully before the next one is collected.
        playerViewModel.deepLinkBus.sticky().collect { link: AppDeepLink ->
            handleDeepLink(
                navController,
                playerViewModel,
                playerController,
                accessViewModel,
                alertState,
                snackbarHostState,
                coroutineScope,
                context,
                isPlayerExpanded,
                link,
            )
            // The cache is cleared only after handleDeepLink returns, so a link stays replayable
            // until it has been handled. resetReplayCache empties the whole cache, not just this
            // link, and does not stop current collectors.
            playerViewModel.deepLinkBus._events.resetReplayCache()
        }
    }
}
