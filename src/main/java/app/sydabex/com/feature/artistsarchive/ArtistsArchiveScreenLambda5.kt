/*
 * Fills a lazy grid with one cell per list element, each drawn by SearchScreenItemsDefault4 and
 * wired to onItemClick. A single footer item is added after all cells only when showFooter is
 * true.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.currentComposer

import app.sydabex.com.core.ads.AdsManagerLambda2
import app.sydabex.com.feature.search.IndexedItemSelector
import app.sydabex.com.feature.search.SearchScreenItemsDefault4

class ArtistsArchiveScreenLambda5(private val list: List<Any>, private val showFooter: Boolean, private val onItemClick: (Any) -> Unit) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        // Each cell's key is AdsManagerLambda2(16) applied to its element, and an empty list emits
        // no cells.
        scope.items(list.size, { AdsManagerLambda2(16)(list[it]) }, null, IndexedItemSelector(4, list, false)) {
            SearchScreenItemsDefault4(1, list, onItemClick)(this, it, currentComposer, 0)
        }
        if (showFooter) {
            // The footer's span comes from AdsManagerLambda2(17), and its content is a prebuilt
            // composable singleton.
            scope.item(span = AdsManagerLambda2(17), content = ComposableSingletonsArtistsArchiveScreenKt.lambda2)
        }
    }
}
