package app.sydabex.com.feature.userprofile

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow

@Composable
internal fun UserProfileLoadMoreEffect(
    gridState: LazyGridState,
    onLoadMore: () -> Unit,
) {
    // Keyed on gridState only, so the collector restarts when a different grid state is passed in.
    LaunchedEffect(gridState) {
        collectLoadMore(gridState, onLoadMore)
    }
}

private suspend fun collectLoadMore(
    gridState: LazyGridState,
    onLoadMore: () -> Unit,
) {
    // snapshotFlow emits only when the result or the item count changes, so onLoadMore fires once
    // each time the end becomes visible or a page lands with the end still visible, not on every
    // scroll frame.
    snapshotFlow { gridState.layoutInfo.totalItemsCount to isScrolledToEnd(gridState) }
        .collect { (_, shouldLoadMore) ->
            if (shouldLoadMore) onLoadMore()
        }
}

// True once the last item of the grid has become visible.
private fun isScrolledToEnd(gridState: LazyGridState): Boolean {
    val layoutInfo = gridState.layoutInfo
    // An empty or not-yet-laid-out grid has no visible items and never reports the end.
    val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return false
    // With 20 items, the end is reached once index 19 is visible.
    return lastVisibleIndex >= layoutInfo.totalItemsCount - 1
}
