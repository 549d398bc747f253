/*
 * Reads pager state on demand, with classId picking the value to return.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.PagerState

class ArchiveScreenKtExternalSyntheticLambda15(
    val pagerState: PagerState, 
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Adds the offset fraction of the current page to the current page. For example, page
            // 2 plus 0.25 gives 2.25.
            0 -> pagerState.currentPage + pagerState.currentPageOffsetFraction

            // Returns the page the pager last came to rest on.
            1 -> pagerState.settledPage

            else -> pagerState.isScrollInProgress
        }
    }
}
