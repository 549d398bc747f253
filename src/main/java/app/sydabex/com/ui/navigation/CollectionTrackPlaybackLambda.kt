/*
 * Starts playback of a collection from a chosen track, but only after the access policy allows
 * streaming it. The requested index is clamped to the list, and a Stream decision is requested
 * inside a coroutine on the given scope. performAccessDecision then either runs the player call or
 * handles the refusal through navigation, the alert sheet or the snackbar.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollectionTrackPlaybackLambda(
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
) : Function4<CollectionDetail, List<CollectionTrack>, Int, Boolean, Unit> {

    @Override
    override fun invoke(detail: CollectionDetail, tracks: List<CollectionTrack>, index: Int, autoPlay: Boolean) {
        // An empty list does nothing: no decision is asked for and the player is not called.
        if (tracks.isNotEmpty()) {
            // Out-of-range indexes are pulled to the nearest end, so with three tracks an index of
            // 7 becomes 2 and -1 becomes 0.
            val selectedIndex = index.coerceIn(0, tracks.lastIndex)
            val track = tracks[selectedIndex]
            // The decision and any player call happen later on this scope, so invoke returns at
            // once.
            coroutineScope.launch {
                val decision = accessViewModel.decide(
                    track = track,
                    detail = detail,
                    action = AccessAction.Stream,
                    trackIndex = selectedIndex,
                )
                // The player is only reached through onAllowed. It gets the same clamped index the
                // policy was asked about, and the decision's preview limit and message.
                performAccessDecision(
                    decision = decision,
                    navController = navController,
                    alertState = alertState,
                    snackbarHostState = snackbarHostState,
                    scope = coroutineScope,
                    authEntryRoute = accessViewModel.authEntryRoute,
                ) {
                    playerController.playCollection(
                        detail.title, tracks, selectedIndex, detail.type,
                        previewLimitMs = decision.previewLimitMs, accessMessage = decision.message,
                        autoPlay = autoPlay, collection = detail,
                    )
                }
            }
        }
    }
}
