/*
 * Runs a bulk resume or pause over a captured list of downloads and then leaves selection mode.
 * Kind 0 means resume, and any other value means pause.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.DownloadItem

private class ResumeOrPauseAllLambda(
    private val kind: Int,
    private val items: ArrayList<DownloadItem>,
    private val model: DownloadsViewModel,
    private val selectionMode: MutableState<Boolean>,
    private val selection: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val resumables = items.filterTo(ArrayList()) { it.status in ResumableStatuses }
                // For example, if two of three items have a status in ResumableStatuses, resumeAll
                // gets those two remoteUrl values in list order. If no item matches, it gets an
                // empty list.
                val all = resumables.map { it.remoteUrl }
                
                model.resumeAll(all)
                exitSelection(selectionMode, selection)
            }
            else -> {
                val pauseables = items.filterTo(ArrayList()) { it.status in PausableStatuses }
                val all = pauseables.map { it.remoteUrl }
                
                model.pauseAll(all)
                exitSelection(selectionMode, selection)
            }
        }
    }
}
