/*
 * Re-enters ArchiveList as a (Composer, Int) callback, passing every captured list, state, flag
 * and callback through unchanged with the given composer. Both changed-flag words are rebuilt from
 * the captured values, and the incoming Int is not used.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.player.PlayerController

class ArchiveScreenKtExternalSyntheticLambda2(
    val items: List<*>, 
    val query: String, 
    val listState: LazyListState, 
    val selectedIds: Set<String>, 
    val isSelecting: Boolean, 
    val nowPlaying: ArchiveNowPlaying, 
    val playerController: PlayerController, 
    val header: Function2<Composer, Int, Unit>, 
    val onItemClick: Function1<ContentSummary, Unit>, 
    val onItemLongClick: Function1<ContentSummary, Unit>, 
    val onSelectionChange: Function1<Set<String>, Unit>, 
    val onRetry: () -> Unit, 
    val isLoading: Boolean, 
    val onClearSelection: () -> Unit, 
    val showEmpty: Boolean, 
    val emptyText: String, 
    val onEmptyAction: () -> Unit, 
    val changedFlags: Int, 
    val changedDefault: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit is set before conversion, so a changedFlags of 6 becomes 7 and then goes
        // through updateChangedFlags.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changedFlags or 1)
        // The second flag word goes through updateChangedFlags without adding any bit.
        val updateChangedFlags1 = AnchoredGroupPath.updateChangedFlags(changedDefault)
        ArchiveList(
            items, query, listState, selectedIds, isSelecting, nowPlaying, playerController,
            header, onItemClick, onItemLongClick, onSelectionChange, onRetry, isLoading,
            onClearSelection, showEmpty, emptyText, onEmptyAction, p1, updateChangedFlags, updateChangedFlags1
        )
    }
}
