/*
 * Fills the profile's lazy list in a fixed order: hero card, mini player, library, account,
 * downloads, delete-account, logout. The object is a function from LazyListScope, so it can be
 * passed as a list content block. The optional items are decided each time invoke runs, from the
 * lists and session it was built with.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

/**
 * onAction1 and onAction2 go to the hero card, and onAction3 through onAction6 go to the mini
 * player, in that order.
 */
internal class ProfileScreenKtProfileContentLambda(
    private val libraryActions: List<ProfileRowSpec>,
    private val accountActions: List<ProfileRowSpec>,
    private val items: kotlin.collections.MutableList<DownloadItem>,
    private val session: UserSession,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val playerState: MutableState<app.sydabex.com.core.player.PlayerUiState>,
    private val alertState: GlobalBottomSheetAlertState,
    private val viewModel: ProfileViewModel
) : Function1<LazyListScope, Unit> {
    public override fun invoke(scope: LazyListScope) {
        scope.item {
            ProfileHeroCard(onAction1, onAction2)
        }
        scope.item {
            ProfileMiniPlayer(
                session,
                onAction3,
                onAction4,
                onAction5,
                onAction6,
                playerState
            )
        }
        // An empty action list adds no item at all, so no empty section card appears.
        if (libraryActions.isNotEmpty()) {
            scope.item {
                ProfileLibrarySection(libraryActions)
            }
        }
        if (accountActions.isNotEmpty()) {
            scope.item {
                ProfileAccountSection(accountActions)
            }
        }
        if (items.isNotEmpty()) {
            scope.item {
                ProfileDownloadSummary(items)
            }
        }
        // The account-deletion item is added only for a signed-in session.
        if (session.isLoggedIn) {
            scope.item {
                DeleteSubscriberAccountDanger(alertState, viewModel)
            }
        }
        // The logout row is added every time, whatever the session, and it receives the shared
        // playerState.
        scope.item {
            ProfileLogoutRow(playerState)
        }
    }
}
