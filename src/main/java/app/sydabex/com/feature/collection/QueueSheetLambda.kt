/*
 * Defers composing QueueSheetContent until invoked, holding the modifier, player snapshot, list
 * state, callbacks and two flags captured at construction.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.sydabex.com.core.model.PlayerSnapshot

private class QueueSheetLambda(
    private val current: Modifier,
    private val actionCurrentPosition: PlayerSnapshot,
    private val listState: LazyListState,
    private val selectedCategory: Function2<SongItem, Int, Unit>,
    private val setSelectedCategory: Function1<SongItem, Unit>,
    private val actionSelectedSongId: Function1<Int, Unit>,
    private val selectedItem: () -> Unit,
    private val selectedCategory2: () -> Unit,
    private val Action: () -> Unit,
    private val actionCurrentPosition2: () -> Unit,
    private val actionSelectedSongId2: Boolean,
    private val flag: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position in field order; four fields share the type () -> Unit
        // and two are Boolean, so swapping constructor parameters would silently send callbacks or
        // flags to the wrong slot.
        QueueSheetContent(
            current,
            actionCurrentPosition,
            listState,
            selectedCategory,
            setSelectedCategory,
            actionSelectedSongId,
            selectedItem,
            selectedCategory2,
            Action,
            actionCurrentPosition2,
            actionSelectedSongId2,
            flag
        )
    }
}
