/*
 * Shows each notice as a short snackbar and, only when the user taps its action button, turns the
 * notice's action into navigation. It holds no state of its own: NoticeCollection passes it to the
 * notices flow, and each emit suspends until the snackbar closes, so the next notice waits its
 * turn.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import app.sydabex.com.core.notice.AppNotice
import app.sydabex.com.core.notice.NoticeAction
import app.sydabex.com.core.policy.AccessState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each notice in the shell's snackbar host and, when the user taps the snackbar's
 * action, runs the notice's [NoticeAction].
 */
internal class ShellEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController,
    private val pendingAuthTarget: MutableState<String?>,
    private val accessState: State<AccessState>,
) : FlowCollector<AppNotice> {

    override suspend fun emit(value: AppNotice) {
        emitNotice(value)
    }

    private suspend fun emitNotice(notice: AppNotice) {
        // A blank label becomes null, so no button is shown and the result can only be Dismissed,
        // which skips the action branch below.
        val result = snackbarHostState.showSnackbar(
            message = notice.message,
            actionLabel = notice.actionLabel.ifBlank { null },
            duration = SnackbarDuration.Short,
        )
        if (result == SnackbarResult.ActionPerformed) {
            when (notice.action) {
                // A notice with a label but no action just closes when tapped.
                null -> Unit
                NoticeAction.OpenAuth -> openAuth(navController, pendingAuthTarget, accessState)
                NoticeAction.OpenDownloads -> navigatePushed(navController, "downloads", true)
                NoticeAction.OpenSubscription -> navigatePushed(navController, "profile/subscription", true)
            }
        }
    }
}
