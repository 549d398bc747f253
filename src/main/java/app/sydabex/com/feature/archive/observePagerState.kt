/*
 * When the pager settles on a page that differs from currentPage, jumps there without animation
 * via scrollToPage so both values agree.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

suspend fun observePagerState(pagerState: PagerState) {
    snapshotFlow { pagerState.settledPage }
        .collect { page ->
            if (pagerState.currentPage != page) {
                pagerState.scrollToPage(page)
            }
        }
}
