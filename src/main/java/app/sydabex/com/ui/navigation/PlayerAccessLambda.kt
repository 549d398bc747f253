/*
 * Handles download requests by checking the access policy before anything starts. Id 0 evaluates
 * one queue entry and wraps the actual download in a continuation. Other ids scan a collection's
 * tracks, let the first refused track decide, and otherwise start every track at once. Both paths
 * hand the decision and the continuation to performAccessDecision. They also pass the navigation,
 * sheet alert, snackbar and scope references captured at construction.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

/**
 * Download request callback; [id] 0 handles a single queue entry, anything else a whole
 * collection. Downloads only start once the access policy allows them.
 */
internal class PlayerAccessLambda(
    private val playerViewModel: NavigationPlayerViewModel,
    private val accessPolicyViewModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val sheetAlerts: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val id: Int,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.id) {
            0 -> {
                val entry = p1 as PlayerQueueEntry
                val albumTitle = p2 as String
                val action = AccessAction.Download
                val state = this.accessPolicyViewModel.state
                // The action is fixed to Download, so the Stream test is false and the last
                // argument passed is null.
                val decision = evaluateAccess(
                    state.value,
                    entry.toAccessSubject(),
                    action,
                    null,
                    if (action == AccessAction.Stream) state.value.freeSinglePlaysToday else null,
                )
                val authEntryRoute = this.accessPolicyViewModel.authEntryRoute
                // The download itself is deferred. This object, built with id 0, the entry and the
                // album title, is handed to performAccessDecision rather than run here.
                val onAllowed = AppNavGraphLambda25(
                    this.playerViewModel,
                    entry,
                    albumTitle,
                    this.navController,
                    this.snackbarHostState,
                    this.scope,
                    0,
                )
                performAccessDecision(
                    decision,
                    this.navController,
                    this.sheetAlerts,
                    this.snackbarHostState,
                    this.scope,
                    authEntryRoute,
                    onAllowed,
                )
            }
            else -> {
                val detail = p1 as CollectionDetail
                val tracks = p2 as List<CollectionTrack>

                // The first track whose download is not allowed, if any.
                val blocked = tracks.firstOrNull {
                    // firstOrNull stops at the first refusal, so later tracks are not evaluated
                    // here.
                    !this.accessPolicyViewModel.decide(it, detail, AccessAction.Download, null).isAllowed
                }
                // Downloads start in list order, each tagged with the collection title. The
                // notice reports how many tracks started; for example, 12 tracks give a count of 12.
                val startAll = {
                    for (track in tracks) {
                        this.playerViewModel.startDownload(track, detail.title)
                    }
                    showDownloadStartedNotice(
                        tx("nav.387b44", "{count} \u0622\u0647\u0646\u06af", "count" to tracks.size),
                        this.navController,
                        this.snackbarHostState,
                        this.scope,
                    )
                }
                if (blocked != null) {
                    // decide is called again on the blocked track to get its full decision. Only
                    // this one decision is passed on. For example, if tracks 3 and 5 of 5 are
                    // refused, performAccessDecision receives track 3's decision together with
                    // startAll for all five tracks.
                    val decision = this.accessPolicyViewModel.decide(blocked, detail, AccessAction.Download, null)
                    val authEntryRoute = this.accessPolicyViewModel.authEntryRoute
                    performAccessDecision(
                        decision,
                        this.navController,
                        this.sheetAlerts,
                        this.snackbarHostState,
                        this.scope,
                        authEntryRoute,
                        startAll,
                    )
                } else if (tracks.isNotEmpty()) {
                    // When every track is allowed, downloads start without going through
                    // performAccessDecision. An empty list starts nothing and shows no notice.
                    startAll()
                }
            }
        }
    }
}
