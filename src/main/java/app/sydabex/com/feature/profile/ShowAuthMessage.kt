/*
 * Shows a non-blank auth message in the snackbar, records its kind, plays a matching haptic and
 * reports back once the snackbar ends.
 */
package app.sydabex.com.feature.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.sydabex.com.ui.haptics.AppHaptics

internal suspend fun showAuthMessage(
    message: String,
    messageKind: AuthMessageKind,
    haptics: AppHaptics,
    snackbarHostState: SnackbarHostState,
    onMessageShown: () -> Unit,
    shownKind: MutableState<AuthMessageKind?>,
) {
    // A blank message leaves shownKind as it was and never calls onMessageShown.
    if (message.isBlank()) return
    shownKind.value = messageKind
    when (messageKind) {
        AuthMessageKind.Error -> haptics.fire(AppHaptics.Effect.DOUBLE, 0)
        AuthMessageKind.Success -> haptics.tap()
        AuthMessageKind.Info -> Unit
    }
    // The current snackbar is dismissed so the new one doesn't queue behind it; showSnackbar
    // suspends, so onMessageShown is skipped on cancellation.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(message)
    onMessageShown()
}
