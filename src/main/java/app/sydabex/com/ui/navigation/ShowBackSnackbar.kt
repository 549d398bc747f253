/*
 * Shows a short exit hint after a back press, first dismissing any snackbar already on screen.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import app.sydabex.com.core.text.tx

internal suspend fun showBackSnackbar(
    snackbarHostState: SnackbarHostState,
) {
    // Replace any visible snackbar with the exit hint.
    snackbarHostState.currentSnackbarData?.dismiss()
    // Suspends until the hint is dismissed or its short duration runs out, so the caller resumes
    // only then.
    snackbarHostState.showSnackbar(
        message = tx(
            "nav.226f20",
            "برای خروج، یک‌بار دیگر دکمه برگشت را بزنید"
        ),
        duration = SnackbarDuration.Short,
    )
}
