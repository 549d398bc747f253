/*
 * Turns the list's layout info into a boolean through snapshotFlow and calls loadMore each time
 * that boolean becomes true.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

// Asks the view model for more items when the list is scrolled near its end.
@Composable
private fun FollowedPlaylistsLoadMoreEffect(
    listState: LazyListState,
    state: MutableState<Boolean>,
    viewModel: FollowedPlaylistsViewModel,
) {
  // snapshotFlow emits only when the value changes, so loadMore fires once per false-to-true
  // transition and not on every scroll frame.
  LaunchedEffect(listState) {
    snapshotFlow {
          val layoutInfo = listState.layoutInfo
          // With no visible items this yields -1, which on an empty list still passes -1 >= -4.
          // With 20 items, index 16 gives 16 >= 16, which is true.
          val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
          lastVisible >= layoutInfo.totalItemsCount - 4 && !state.value
        }
        .collect {
          var reached = it
          if (reached) viewModel.loadMore()
        }
  }
}
