package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

// Collects snapshot changes derived from the list state and forwards them to the view model.
suspend fun observeListState(listState: LazyListState, state: State<SubscriptionTransactionsUiState>, viewModel: SubscriptionTransactionsViewModel) {
    // snapshotFlow emits only when the derived value changes, and collect returns only when the
    // calling coroutine is cancelled.
    snapshotFlow {
        // With 20 items lastIndex is 19, so this turns true once item 16 is the last visible.
        val lastItemIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        state.value.items.size to (lastItemIndex >= state.value.items.lastIndex - 3)
    }.collect { (_, nearEnd) -> if (nearEnd) viewModel.loadNextPage() }
}
