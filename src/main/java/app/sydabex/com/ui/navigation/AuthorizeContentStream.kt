/*
 * Authorizes streaming for a single content summary through the repository and passes the decision
 * to performAccessDecision. The allow path asks the player to play that item with the queue
 * context's cursor set to the summary id. Only after that request does it navigate to PlayerRoute,
 * so the player screen opens with playback already requested.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

internal suspend fun authorizeContentStream(
    model: AccessPolicyViewModel,
    summary: ContentSummary,
    queueContext: PlaybackQueueContext,
    playerController: PlayerController,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
) {
    // Suspending call: the decision for the summary's access subject is made before any UI reacts.
    val decision = model.repository.authorizeStream(summary.toAccessSubject())
    // The context is copied with only cursorId changed, so its other fields stay as passed in; for
    // example, a context with startIndex 3 keeps 3.
    performAccessDecision(
        decision = decision,
        navController = navController,
        alertState = alertState,
        snackbarHostState = snackbarHostState,
        coroutineScope = coroutineScope,
        authEntryRoute = model.getAuthEntryRoute(),
        onAllow = {
            playerController.play(
                item = summary.toPlaybackItem(),
                context = queueContext.copy(
                    cursorId = summary.id,
                ),
            )
            navController.navigateToRoute(PlayerRoute)
        },
    )
}
