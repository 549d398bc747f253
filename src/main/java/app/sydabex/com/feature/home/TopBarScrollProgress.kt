package app.sydabex.com.feature.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Reports 1f once the list has scrolled away from the top, 0f otherwise.
suspend fun LazyListState.collectTopBarScrollProgress(
    onTopBarScrollProgressChanged: (Float) -> Unit,
) {
    // Scrolling counts only past the first item or more than 12 px into it, and
    // distinctUntilChanged calls back only when 0f and 1f flip.
    snapshotFlow { firstVisibleItemIndex to firstVisibleItemScrollOffset }
        .map { (index, offset) ->
            val scrolled = index > 0 || offset > 12
            if (scrolled) 1f else 0f
        }
        .distinctUntilChanged()
        .collect { onTopBarScrollProgressChanged(it) }
}
