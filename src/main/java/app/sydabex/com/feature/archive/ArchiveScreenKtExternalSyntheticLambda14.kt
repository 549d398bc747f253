/*
 * Wraps a call to ArchiveTabSwitcher as a (Composer, Int) callback. It supplies the captured
 * items, pager state and tab callback.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class ArchiveScreenKtExternalSyntheticLambda14(
    val items: List<*>, 
    val pagerState: DefaultPagerState, 
    val onTabSelected: Function1<*, Unit>, 
    i: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The value 1 goes through updateChangedFlags and is passed on as the changed flags,
        // together with the composer.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        ArchiveTabSwitcher(items,pagerState,onTabSelected,p1,updateChangedFlags)
    }
}
