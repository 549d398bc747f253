/*
 * Keeps the downloads selection consistent with the current list, matching selected ids against
 * each item's remoteUrl. It does nothing outside selection mode.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.MutableState

import app.sydabex.com.core.model.DownloadItem

// Drops selected entries whose downloads are gone; leaves selection mode once nothing is left.
internal class SelectionPruner(
    private val sorted: List<DownloadItem>,
    private val selectionMode: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
) {
    operator fun invoke() {
        if (!selectionMode.value) return
        val validIds = sorted.mapTo(mutableSetOf()) { it.remoteUrl }
        val trimmed = selected.value.intersect(validIds)
        // Example: selected {a, b} and the list holds only b gives trimmed {b}, which is written
        // back. If the list holds neither, exitSelection runs. Equal sizes mean nothing was
        // dropped, so the state is not rewritten.
        if (trimmed.isEmpty()) exitSelection(selectionMode, selected)
        else if (trimmed.size != selected.value.size) selected.value = trimmed
    }
}
