/*
 * Requests the next page from the view model whenever the list snapshot says this tab should
 * auto-load.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

internal suspend fun collectTabState(
    listState: LazyListState,
    tabState: BrowseArchiveTabState,
    tab: BrowseArchiveTab,
    state: BrowseArchiveTabsUiState,
    viewModel: BrowseArchiveTabsViewModel,
) {
    // Suspends until cancelled, and emits only when the snapshot value changes.
    snapshotFlow { listState.listStateSnapshot(tabState) }.collect { snapshot ->
            if (snapshot.shouldAutoLoadNextPage(tab, state)) {
                viewModel.loadNextPage()
            }
        }
}
