/*
 * Shows a notice string as a snackbar from a coroutine, without waiting for its result.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun showAccessNotice(scope: CoroutineScope, snackbarHostState: SnackbarHostState, notice: String) {
    scope.launch {
        snackbarHostState.showSnackbar(notice)
    }
}
