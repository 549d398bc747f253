package app.sydabex.com.feature.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

internal class NoticeCollector(
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: State<SubscriptionPurchaseUiState>
) {
    /**
     * Handles at most one notice per call. With no notice, or an Info notice, nothing is shown and
     * the notice stays in state.
     */
    suspend operator fun invoke() {
        val notice = state.value.notice ?: return
        // Info notices are not shown as a snackbar.
        if (notice.type == NoticeType.Info) return
        // showSnackbar suspends until the snackbar is dismissed. If the coroutine is cancelled
        // first, the clear below never runs.
        snackbarHostState.showSnackbar(notice.text)
        // Clear the notice once it has been shown.
        val model = viewModel
        model._uiState.value = model._uiState.value.copy(notice = null)
    }
}
