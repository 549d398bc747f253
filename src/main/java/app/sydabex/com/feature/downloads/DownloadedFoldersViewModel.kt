/*
 * Exposes the repository's download folders and a live count of unfinished downloads as state
 * flows, and forwards folder creation and deletion to the repository. Construction starts a
 * reconciliation of downloaded files. Each flow keeps its upstream for two seconds after the last
 * collector leaves, so a quick resubscription reuses it.
 */
package app.sydabex.com.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.downloader.DownloadStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DownloadedFoldersViewModel(
    val repository: DefaultDownloadRepository,
) : ViewModel() {
    init {
        viewModelScope.launch { repository.reconcileDownloadedFiles() }
    }

    val folders =
        repository.observeDownloadFolders()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptyList())

    /**
     * Holds 0 until the first list of downloads arrives.
     */
    val activeDownloadCount: StateFlow<Int> =
        repository.observeDownloads()
            .map { downloads ->
                downloads.count {
                    // Only pending and downloading entries count as active.
                    it.status == DownloadStatus.PENDING || it.status == DownloadStatus.DOWNLOADING
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), 0)

    fun createFolder(
        name: String,
        onDone: (String?) -> Unit,
    ) {
        // Launched in viewModelScope, so clearing the ViewModel cancels the work and onDone may
        // never run.
        viewModelScope.launch {
            val result = repository.createFolder(name)
            onDone(result)
        }
    }

    fun deleteFolder(
        name: String,
        onDone: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            val result = repository.deleteFolder(name)
            onDone(result)
        }
    }
}
