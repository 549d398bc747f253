/*
 * Turns grid scrolling into paging requests by watching a snapshot-derived condition and calling
 * loadMore each time the collected value is true.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow

internal suspend fun PublicPlaylistsScrollEffect(
    gridState: LazyGridState,
    state: PublicPlaylistsUiState,
    viewModel: PublicPlaylistsViewModel
) {
    // Ask for the next page once the last loaded item scrolls into view
    snapshotFlow {
        // With nothing visible this is -1, which is below any lastIndex of a non-empty list, so no
        // load is requested.
        val lastVisibleIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        state.items.isNotEmpty() &&
            lastVisibleIndex >= state.items.lastIndex &&
            state.hasNextPage &&
            !state.isLoadingMore
    }.collect { shouldLoadMore ->
        if (shouldLoadMore) viewModel.loadMore()
    }
}
