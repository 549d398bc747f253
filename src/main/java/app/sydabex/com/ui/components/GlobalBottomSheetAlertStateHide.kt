package app.sydabex.com.ui.components

import kotlinx.coroutines.CoroutineScope

// Coroutine body that clears the currently shown alert.
internal class GlobalBottomSheetAlertStateHide(
    private val state: GlobalBottomSheetAlertState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null config means no alert is shown, so this dismisses it.
        state.config = null
    }
}
