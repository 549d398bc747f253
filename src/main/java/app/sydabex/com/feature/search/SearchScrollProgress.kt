/*
 * Reports top bar scroll progress as 0 or 1, emitting only when the list moves between resting at
 * the very top and being scrolled.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun collectSearchScrollProgress(
    listState: LazyListState, onTopBarScrollProgressChanged: (Float) -> Unit
) {
    snapshotFlow { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
        .map { scrolled -> if (scrolled) 1f else 0f }
        .distinctUntilChanged()
        .collect { onTopBarScrollProgressChanged(it) }
}
