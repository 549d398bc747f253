package app.sydabex.com.core.player

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

private suspend fun PlayerController.observeCompletedDownloads() {
    // Map is keyed by track id; if two completed entries share one, the later wins.
    downloadRepository.observeDownloads()
        .map { downloads -> downloads.filter { it.isCompleted }.associateBy { it.trackId } }
        .collectLatest { downloads ->
            completedDownloads = downloads
        }
}
