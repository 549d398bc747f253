/*
 * Reads pager state on demand, with classId picking the value to return.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

class ArchiveScreenKtExternalSyntheticLambda15(
    val pagerState: DefaultPagerState, 
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Adds the float from the scroll position state to the current page. For example, page
            // 2 plus 0.25 gives 2.25.
            0 -> {
                val state: PagerState = pagerState
                val f = state.currentPage
                (state.scrollPosition.tpsld as ParcelableSnapshotMutableFloatState).floatValue + f
            }

            // Returns the page the pager last came to rest on.
            1 -> pagerState.settledPage

            else -> pagerState.scrollableState.isScrollInProgress
        }
    }
}
