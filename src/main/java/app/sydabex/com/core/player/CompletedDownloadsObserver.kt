package app.sydabex.com.core.player

import app.sydabex.com.core.downloader.isCompleted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

internal suspend fun PlayerController.observeCompletedDownloads() {
    // Map is keyed by remote URL, the key callers look downloads up by.
    downloadRepository.observeDownloads()
        .map { downloads -> downloads.filter { it.isCompleted }.associateBy { it.remoteUrl } }
        .collectLatest { downloads ->
            completedDownloads = downloads
        }
}
