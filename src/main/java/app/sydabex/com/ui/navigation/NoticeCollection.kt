package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import app.sydabex.com.core.policy.AccessState

/**
 * Collects the shell's notices and presents them via the shared snackbar host.
 */
internal class NoticeCollection(
    private val playerViewModel: NavigationPlayerViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController,
    private val pendingAuthTarget: MutableState<String?>,
    private val accessState: State<AccessState>,
) {
    /**
     * The notice stream is a shared flow that never completes, so this only ends when the
     * calling coroutine is cancelled.
     */
    suspend fun run(): Nothing {
        // Each snackbar call suspends this collector, so notices are handled strictly one after
        // another. Each call to run creates a fresh collector over the current host and
        // controller.
        playerViewModel.notices.collect(ShellEventCollector(snackbarHostState, navController, pendingAuthTarget, accessState))
    }
}
