/*
 * Suspends to show the current message as a snackbar, but only when messageId is positive and the
 * text is not blank.
 */
package app.sydabex.com.feature.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

internal suspend fun showPendingMessage(hostState: SnackbarHostState, state: State<NotificationsUiState>) {
    val text = state.value.message
    if (state.value.messageId > 0L && !text.isNullOrBlank()) {
        hostState.showSnackbar(message = text)
    }
}
