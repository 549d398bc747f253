/*
 * Turns the repository's download records into UI state and sends pause, resume and remove
 * requests to the repository, each in its own coroutine on viewModelScope.
 */
package app.sydabex.com.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DownloadsViewModel(
    val repository: DefaultDownloadRepository,
) : ViewModel() {
    val downloads = run {
        // The reconcile runs alongside collection, not before it, so early emissions may come
        // before it finishes.
        viewModelScope.launch { repository.reconcileDownloadedFiles() }
        // WhileSubscribed(2_000) keeps the list active for two seconds after the last
        // collector leaves, and collectors see an empty list until the first emission.
        repository.observeDownloads()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2_000),
                initialValue = emptyList(),
            )
    }

    fun pause(remoteUrl: String) { viewModelScope.launch { repository.pause(remoteUrl) } }
    fun resume(remoteUrl: String) { viewModelScope.launch { repository.resume(remoteUrl) } }
    fun remove(remoteUrl: String) { viewModelScope.launch { repository.remove(remoteUrl) } }
    /**
     * Bulk actions go one URL at a time in one coroutine, so a call that throws skips the
     * remaining URLs.
     */
    fun pauseAll(remoteUrls: List<String>) { viewModelScope.launch { remoteUrls.forEach { repository.pause(it) } } }
    fun resumeAll(remoteUrls: List<String>) { viewModelScope.launch { remoteUrls.forEach { repository.resume(it) } } }
    fun removeAll(remoteUrls: Collection<String>) { viewModelScope.launch { remoteUrls.forEach { repository.remove(it) } } }
}
