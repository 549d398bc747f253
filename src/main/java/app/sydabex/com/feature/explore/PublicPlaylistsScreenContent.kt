/*
 * Draws the public playlists list from a PublicPlaylistsUiState. With no items it shows a
 * full-size scrollable placeholder holding a spinner or the error text. Otherwise it shows a
 * fixed-column card grid that reports taps through onContentClick and long presses through the
 * shared sheetItem state, with a full-width row at the end while more pages load.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.ui.components.ContentCard
import app.sydabex.com.ui.navigation.LocalBottomChromeInset

@Composable
internal fun BoxScope.PublicPlaylistsScreenContent(
    state: PublicPlaylistsUiState,
    gridColumns: Int,
    gridState: LazyGridState,
    onContentClick: (ContentSummary) -> Unit,
    sheetItem: MutableState<ContentSummary?>
) {
    // The placeholder branch depends only on items being empty, so a page load or refresh that
    // leaves items in place keeps the grid on screen.
    if (state.items.isEmpty()) {
        // A scrollable container keeps pull-to-refresh working while there are no items
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item {
                Box(modifier = Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
                    // Loading wins over an error; if neither is set, the centered box is left
                    // blank.
                    if (state.isLoading) {
                        CircularProgressIndicator()
                    } else if (state.error != null) {
                        Text(text = state.error)
                    }
                }
            }
        }
    } else {
        // Bottom padding is the fixed 24.dp plus this inset, so an inset of 56.dp gives 80.dp and
        // the last row can scroll clear of the bottom chrome.
        val bottomInset = LocalBottomChromeInset.current
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridColumns),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp + bottomInset),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A long press only writes the item into sheetItem for whoever reads that state, while
            // a tap is passed straight to onContentClick.
            items(state.items) { item ->
                ContentCard(
                    item = item,
                    fullWidth = true,
                    onLongClick = { sheetItem.value = item },
                    onClick = { onContentClick(item) }
                )
            }
            if (state.isLoadingMore) {
                // Spanning maxLineSpan makes this row fill every cell of its line, so with 3
                // columns it takes all 3 rather than sitting in one.
                item(span = { GridItemSpan(maxLineSpan) }, content = lambda_1)
            }
        }
    }
}
