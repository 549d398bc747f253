/*
 * Maps each new pager currentPage to its tab key and passes it to selectTab; pages with no
 * matching tab are skipped.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

suspend fun observePagerPage(
    pagerState: PagerState,
    uiState: BrowseArchiveTabsUiState,
    viewModel: BrowseArchiveTabsViewModel
) {
    snapshotFlow { pagerState.currentPage }
        .collect { pageIndex ->
            val tabKey = uiState.tabs.getOrNull(pageIndex)?.key ?: return@collect
            viewModel.selectTab(tabKey)
        }
}
