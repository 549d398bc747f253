/*
 * Shows a short snackbar whose action opens the downloads route, launched in the caller's scope.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.navigation.NavHostController

import app.sydabex.com.core.text.tx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows [message] with an action that opens the downloads screen. */
private fun showDownloadStartedNotice(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String,
    navController: NavHostController,
) {
    scope.launch {
        val action = tx("nav.9135e1", "دانلودها")
        // `showSnackbar` suspends until the snackbar is dismissed or its action is tapped, which
        // is why it runs inside `launch`.
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = action,
            duration = SnackbarDuration.Short,
        )
        // Navigation happens only when the user taps the action. A timeout or a swipe away does
        // nothing.
        if (result == SnackbarResult.ActionPerformed) {
            navigatePushed(navController, "downloads", true)
        }
    }
}
