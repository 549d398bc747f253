/*
 * Holds the state for one download folder screen, whose normalized name, read from the saved
 * state, selects which downloads the repository streams. Construction starts a reconcile of
 * downloaded files, and both flows keep running for two seconds after the last subscriber leaves.
 * Actions are launched in the view model scope without waiting for them.
 */
package app.sydabex.com.feature.downloads

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.downloader.normalizeFolderName
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DownloadedFolderViewModel(
    handle: SavedStateHandle,
    private val repository: DefaultDownloadRepository,
) : ViewModel() {
    val folderName: String = normalizeFolderName(handle["folderName"] ?: "")
    init {
        viewModelScope.launch {
            repository.reconcileDownloadedFiles()
        }
    }
    // Completed or missing downloads of this folder, newest first.
    val tracks = repository.observeDownloadsByFolder(normalizeFolderName(folderName))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptyList())
    val folders = repository.observeDownloadFolders()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), emptyList())
    fun redownload(remoteUrl: String) {
        viewModelScope.launch { repository.redownload(remoteUrl) }
    }
    fun remove(remoteUrl: String) {
        viewModelScope.launch { repository.remove(remoteUrl) }
    }
    fun move(remoteUrl: String, targetFolder: String, onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            // onDone receives the repository's result only after moveToFolder returns.
            onDone(repository.moveToFolder(remoteUrl, targetFolder))
        }
    }
}
