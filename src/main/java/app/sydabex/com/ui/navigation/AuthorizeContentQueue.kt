/*
 * Asks the view model's repository to authorize streaming one content summary, then hands the
 * decision to performAccessDecision. When access is allowed, the summary plays as a one-item queue
 * starting at index 0, with the preview limit taken from the decision. This path does not navigate
 * anywhere.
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

internal suspend fun authorizeContentQueue(
    model: AccessPolicyViewModel,
    summary: ContentSummary,
    queueContext: PlaybackQueueContext,
    playerController: PlayerController,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
) {
    // The subject is derived from this summary alone, so the decision covers only this one item;
    // the call suspends until the repository answers.
    val decision = model.repository.authorizeStream(summary.toAccessSubject())
    // onAllow captures decision, so the queue's previewLimitMs is the limit from the same decision
    // that allowed playback.
    performAccessDecision(
        decision = decision,
        navController = navController,
        alertState = alertState,
        snackbarHostState = snackbarHostState,
        coroutineScope = coroutineScope,
        authEntryRoute = model.getAuthEntryRoute(),
        onAllow = {
            playerController.playQueue(
                items = listOf(summary.toPlaybackItem()),
                context = queueContext.copy(startIndex = 0, previewLimitMs = decision.previewLimitMs),
            )
        },
    )
}
