/*
 * Wraps a call to ArchiveTabSwitcher as composable content. It supplies the captured items, pager
 * state and tab callback.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

class ArchiveTabSwitcherContent(
    val items: List<BrowseArchiveTab>, 
    val pagerState: PagerState, 
    val onTabSelected: (Int) -> Unit, 
    i: Int,
    val classId: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArchiveTabSwitcher(items, pagerState, onTabSelected)
    }
}
