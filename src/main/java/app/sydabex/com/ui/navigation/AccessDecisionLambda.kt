/*
 * Answers a download request for one track of a collection: it asks the access policy view model
 * for a Download decision on that track and passes the decision, the auth entry route and the UI
 * hosts to performAccessDecision. The download step itself is built as the allowed step and runs
 * only if performAccessDecision calls it.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Built with everything the decision handler and the download step need, so the object can be
 * passed wherever a (detail, track, index) callback is expected.
 */
class AccessDecisionLambda(
    private val navigationPlayerViewModel: NavigationPlayerViewModel,
    private val accessViewModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
) : Function3<CollectionDetail, CollectionTrack, Int, Unit> {

    override fun invoke(detail: CollectionDetail, track: CollectionTrack, index: Int) {
        val action = AccessAction.Download
        val decision = accessViewModel.decide(track = track, detail = detail, action = action, trackIndex = index)
        val authRoute = accessViewModel.authEntryRoute
        // The download step (AppNavGraphLambda25's collection-track branch) is handed over as the
        // allowed step rather than run here.
        performAccessDecision(
            decision = decision,
            navController = navController,
            alertState = alertState,
            snackbarHostState = snackbarHostState,
            scope = coroutineScope,
            authEntryRoute = authRoute,
            onAllowed = AppNavGraphLambda25(
                navigationPlayerViewModel, track, detail, navController, snackbarHostState, coroutineScope, 5,
            ),
        )
    }
}
