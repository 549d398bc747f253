/*
 * Turns the list's scroll position into a top bar progress value. snapshotFlow emits the first
 * visible index and offset pair, profileScrollProgress maps it to a Float, and
 * distinctUntilChanged drops repeated values. collect suspends until the calling coroutine is
 * cancelled.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun CoroutineScope.observeTopBarScroll(
    listState: LazyListState,
    onTopBarScrollProgressChanged: (Float) -> Unit,
) {
    snapshotFlow {
        listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
    }.map { (index, offset) ->
        profileScrollProgress(
            index = index,
            offset = offset,
        )
    }.distinctUntilChanged().collect { onTopBarScrollProgressChanged(it) }
}
