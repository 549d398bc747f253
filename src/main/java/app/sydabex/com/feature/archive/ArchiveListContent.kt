/*
 * Draws the archive list inside a Box. An empty list gets a full-size lazy column holding one
 * empty-state entry wired to load. A non-empty list gets a padded lazy column whose row content
 * comes from archiveListItemsContent, with a scroll-to-top button laid over its bottom end. The
 * caller supplies listState, scope and showScrollToTop, and the button scrolls the same listState
 * the column uses. Both the list and the button add LocalBottomChromeInset to their bottom spacing
 * so they stay clear of the bottom chrome.
 */
package app.sydabex.com.feature.archive

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun BoxScope.ArchiveListContent(
    items: List<ContentSummary>,
    load: () -> Unit,
    openArchiveItem: (ContentSummary, String) -> Unit,
    listTitle: String,
    nowPlaying: ArchiveNowPlaying,
    likedLibraryVisible: Boolean,
    likedIds: Set<String>,
    isLoadingMore: Boolean,
    loadMoreError: String?,
    loadNextPage: () -> Unit,
    selectedItemState: MutableState<ContentSummary?>,
    showScrollToTop: State<Boolean>,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    when {
        // An empty list takes this branch whatever isLoadingMore or loadMoreError say, so paging
        // progress and errors only reach the screen once at least one item exists.
        items.isEmpty() -> {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item { EmptyContent(action = load) }
            }
        }

        else -> {
            // The row-building lambda is rebuilt only when one of these keys changes.
            // selectedItemState is passed to the builder but is not a key, so a new state object
            // supplied alone would not reach the rows until some other key changes.
            val archiveRowItems = remember(
                items,
                openArchiveItem,
                listTitle,
                nowPlaying,
                likedLibraryVisible,
                likedIds,
                isLoadingMore,
                loadMoreError,
                loadNextPage,
            ) {
                archiveListItemsContent(
                    items = items,
                    isLoadingMore = isLoadingMore,
                    loadMoreError = loadMoreError,
                    openArchiveItem = openArchiveItem,
                    listTitle = listTitle,
                    nowPlaying = nowPlaying,
                    likedLibraryVisible = likedLibraryVisible,
                    likedIds = likedIds,
                    selectedItemState = selectedItemState,
                    loadNextPage = loadNextPage,
                )
            }
            // The bottom padding grows with the chrome inset. For example, an inset of 56dp gives
            // 24 + 56 = 80dp, so the last row can scroll up above the bottom chrome.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    start = 20.dp,
                    top = 4.dp,
                    end = 20.dp,
                    bottom = 24.dp + LocalBottomChromeInset.current,
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.fillMaxSize(),
                content = archiveRowItems,
            )

            // The button sits 20dp plus the inset from the bottom, 4dp higher than the list's
            // bottom padding. Visibility is read from showScrollToTop, which the caller computes.
            AnimatedVisibility(
                visible = showScrollToTop.value,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = 20.dp,
                        bottom = 20.dp + LocalBottomChromeInset.current,
                    ),
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut(),
            ) {
                ScrollToTopFab(
                    onClick = {
                        scope.launch {
                            // animateScrollToItem suspends, so it runs in the caller's scope. Each
                            // tap launches its own coroutine.
                            listState.animateScrollToItem(0)
                        }
                    },
                )
            }
        }
    }
}
