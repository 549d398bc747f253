/*
 * Turns list layout into a load-more signal: snapshotFlow re-emits only when the Boolean changes,
 * so loadNextPage runs once each time it switches to true.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

suspend fun observeArchiveScroll(
    listState: LazyListState,
    state: ArchiveUiState,
    viewModel: ArchiveViewModel
) {
    snapshotFlow {
        val layoutInfo = listState.layoutInfo
        val totalItemsNumber = layoutInfo.totalItemsCount
        val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
        // E.g. 20 items with last visible index 17: 18 > 17, so load.
        lastVisibleItemIndex > totalItemsNumber - 3 && state.hasNextPage
    }.collect { shouldLoadMore ->
        if (shouldLoadMore) {
            viewModel.loadNextPage()
        }
    }
}
