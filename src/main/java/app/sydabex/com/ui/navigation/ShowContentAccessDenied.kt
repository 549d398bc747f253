/*
 * Shows a snackbar message from tx for denied content access, suspending until it is dismissed.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState

import app.sydabex.com.core.text.tx

internal suspend fun showContentAccessDenied(
    snackbarHostState: SnackbarHostState,
) {
    snackbarHostState.showSnackbar(tx("nav.3bd25d", "لینک پخش این ویدیو در دسترس نیست"))
}
