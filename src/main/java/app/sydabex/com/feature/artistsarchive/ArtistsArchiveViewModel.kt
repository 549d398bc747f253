/*
 * Keeps the artists archive list state and reloads its first 24-item page when the view model is
 * created, when a refresh is requested and when the search query changes. It writes the page, or an
 * error message, into one state flow that the UI reads but cannot write.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArtistsArchiveViewModel(
    internal val repository: DefaultMusicRepository,
    internal val preferences: AppPreferences
) : ViewModel() {
    private var refreshJob: Job? = null
    /**
     * Internal rather than private so the paging extension can write to it. It starts in the
     * loading state because init fires a refresh at once.
     */
    internal val _uiState = MutableStateFlow(
        ArtistsArchiveUiState(
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            items = emptyList(),
            error = null,
            nextPage = 1,
            hasNextPage = false,
            searchQuery = ""
        )
    )
    val uiState: StateFlow<ArtistsArchiveUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        // Cancelling the earlier job keeps an older, slower response from overwriting the result
        // for a newer query.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // Picks the indicator from the items shown before this load. An empty list, as after a
            // search, shows the full loading state, while a filled one shows only the refresh
            // indicator.
            val previous = _uiState.value
            _uiState.update { current ->
                current.copy(
                    isLoading = previous.items.isEmpty(),
                    isRefreshing = previous.items.isNotEmpty(),
                    isLoadingMore = false,
                    error = null
                )
            }
            // The query is read here, after any search update, so the request uses the latest
            // text. The failure branch rethrows cancellation so that a replaced job leaves no
            // error behind.
            runCatching {
                val query = _uiState.value.searchQuery
                repository.loadArtistsArchivePage(
                    query = query,
                    page = 1,
                    perPage = 24
                )
            }.onSuccess { page ->
                _uiState.update { current ->
                    current.copy(
                        isLoading = false,
                        isRefreshing = false,
                        items = page.items,
                        error = null,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                _uiState.update { current ->
                    current.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = error.userMessageOr(
                            tx("artist.4ba7d9", "دریافت آرشیو هنرمندان با خطا روبه\u200cرو شد.")
                        )
                    )
                }
            }
        }
    }

    fun search(query: String) {
        val normalized = query.trim()
        // Trimmed text equal to the current query, such as " rock " after "rock", triggers no
        // reload.
        if (normalized == _uiState.value.searchQuery) return
        // Clearing the items and paging makes the following refresh show the full loading state.
        _uiState.update { current ->
            current.copy(
                searchQuery = normalized,
                items = emptyList(),
                nextPage = 1,
                hasNextPage = false
            )
        }
        refresh()
    }

}
