/*
 * Animates the current page's list to its first item; an index with no list does nothing.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState

suspend fun scrollTabsToCurrentPage(
    tabListStates: List<LazyListState>,
    pagerState: PagerState
) {
    tabListStates.getOrNull(pagerState.currentPage)?.animateScrollToItem(0)
}
