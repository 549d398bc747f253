/*
 * Adapts handleContentClick to a one-argument callback. The argument is cast to ContentSummary and
 * passed on with a new default PlaybackQueueContext and the captured navigation, player, access
 * policy, alert, snackbar and coroutine dependencies. Each classId branch, including the fallback,
 * makes the same call, so the id does not change the outcome.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

internal class NavGraphContentClickLambda(
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val classId: Int
) : (Any?) -> Unit {
    /**
     * A null argument, or one that is not a ContentSummary, makes the cast throw before any
     * handling starts.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            // The queue context is built with no arguments on every click, unlike the liked-posts
            // screen, which names the queue after the list title.
            0 -> handleContentClick(p1 as ContentSummary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            1 -> handleContentClick(p1 as ContentSummary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            2 -> handleContentClick(p1 as ContentSummary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            3 -> handleContentClick(p1 as ContentSummary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            else -> handleContentClick(p1 as ContentSummary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
        }
    }
}
