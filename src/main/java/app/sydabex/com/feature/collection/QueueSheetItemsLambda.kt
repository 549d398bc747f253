/*
 * Fills a lazy list with one row per song in the current queue and hands the captured callbacks,
 * list state and float states to the row content. The queue is read from its MutableState each
 * time the builder runs, and that one list is given to the key, content-type and row builders so
 * they all index the same snapshot. The row content also receives the MutableState itself,
 * alongside the snapshot list.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import app.sydabex.com.feature.search.SearchScreenItems3

import ir.tapsell.mediation.billboard.internal.tpslbr

import kotlin.coroutines.`CombinedContext$$ExternalSyntheticLambda0`

import kotlinx.coroutines.CoroutineScope

private class QueueSheetItemsLambda(
    private val actionCurrentPosition: MutableState<List<SongItem>>,
    private val t: Float,
    private val selectedCategory: MutableState<Float?>,
    private val setSelectedCategory: Float,
    private val actionSelectedSongId: CoroutineScope,
    private val selectedItem: Function1<Int, Unit>,
    private val selectedCategory2: Int,
    private val Action: Function2<SongItem, Int, Unit>,
    private val actionCurrentPosition2: LazyListState,
    private val actionSelectedSongId2: Function1<SongItem, Unit>,
    private val floatState: MutableFloatState
) : Function1<LazyListScope, Unit> {
    override fun invoke(items: LazyListScope) {
        // Reading the value once keeps the row count and every builder below on the same list,
        // even if the state is written later.
        val currentPlaybackQueue = actionCurrentPosition.value
        // Arguments follow LazyListScope.items order: the row count, a key per index, a content
        // type per index, then the row content; an empty queue yields no rows.
        items.items(
            currentPlaybackQueue.size,
            tpslbr(`CombinedContext$$ExternalSyntheticLambda0`(5), 7, currentPlaybackQueue),
            SearchScreenItems3(
                kind = 11,
                currentPlaybackQueue,
                false
            ),
            ComposableLambdaImpl(
                -1091073711,
                QueueSheetItemsIndexed3(
                    currentPlaybackQueue,
                    this.t,
                    selectedCategory,
                    this.setSelectedCategory,
                    actionSelectedSongId,
                    selectedItem,
                    selectedCategory2,
                    this.actionCurrentPosition,
                    Action,
                    actionCurrentPosition2,
                    actionSelectedSongId2,
                    floatState
                ),
                true
            )
        )
    }
}
