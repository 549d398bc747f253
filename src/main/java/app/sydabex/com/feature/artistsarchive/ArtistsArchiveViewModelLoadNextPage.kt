/*
 * Fetches a later page of the artists archive for the query captured in the given state and merges
 * it into the view model's state, marking a load-more as in progress while it runs.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.text.tx

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ArtistsArchiveViewModel.loadNextPage(
    state: ArtistsArchiveUiState,
    nextPage: Int
) {
    viewModelScope.launch {
        _uiState.update { it.copy(isLoadingMore = true) }
        runCatching {
            repository.loadArtistsArchivePage(
                query = state.searchQuery,
                page = nextPage,
                perPage = 24
            )
        }.onSuccess { page ->
            _uiState.update { current ->
                // The search changed while loading: drop this page.
                if (current.searchQuery != state.searchQuery) {
                    current.copy(isLoadingMore = false)
                } else {
                    // The fetched page's items follow the current ones, and the paging fields move
                    // on to what this page reports.
                    current.copy(
                        isLoadingMore = false,
                        items = current.items + page.items,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage
                    )
                }
            }
        }.onFailure {
            // Unlike refresh, this sets a fixed message rather than one derived from the
            // exception, and the loaded items stay as they were.
            _uiState.update {
                it.copy(
                    isLoadingMore = false,
                    error = tx("artist.5b72b3", "بارگذاری بیشتر ناموفق بود.")
                )
            }
        }
    }
}
