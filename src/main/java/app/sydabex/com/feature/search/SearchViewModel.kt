/*
 * Drives the search screen: it holds one state flow that the UI observes and that every method
 * updates through copies. At construction it mirrors stored search history into that state and,
 * only when the repository has no cached home feed, loads the feed to fill the browse genres. A
 * submitted query is trimmed, stored in history and passed to the repository. A running search
 * counter lets only the newest search write its result or error.
 */
package app.sydabex.com.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.SearchResult
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * Seeding from the cached feed lets genres appear right away, with no loading flag, when a
     * feed was already fetched.
     */
    internal val _uiState = MutableStateFlow(
        repository.cachedHomeFeed?.let { cached ->
            SearchUiState(
                isLoadingBrowseGenres = false,
                browseGenres = cached.browseGenres,
            )
        } ?: SearchUiState()
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Each submit or reset increments this counter, and a search only applies its outcome if its
     * id still matches.
     */
    private var latestSearchId = 0

    init {
        viewModelScope.launch {
            preferences.searchHistory.collect { history ->
                _uiState.update { it.copy(history = history) }
            }
        }
        if (repository.cachedHomeFeed == null) {
            viewModelScope.launch {
                _uiState.update { it.copy(isLoadingBrowseGenres = true) }
                runCatching {
                    // The session is awaited before the feed is requested.
                    val token = preferences.session.first().userToken
                    repository.loadHomeFeed()
                }
                    .onSuccess { home ->
                        _uiState.update {
                            it.copy(
                                isLoadingBrowseGenres = false,
                                browseGenres = home.browseGenres,
                            )
                        }
                    }
                    .onFailure {
                        // A failed load leaves the genres as they were and sets no error, so the
                        // screen just stops showing the loading flag.
                        _uiState.update { it.copy(isLoadingBrowseGenres = false) }
                    }
            }
        }
    }

    fun onQueryChange(value: String) {
        _uiState.update { it.copy(query = value) }
    }

    fun resetSearchState() {
        // Bumping the id makes any search still in flight drop its outcome instead of overwriting
        // the cleared state.
        latestSearchId++
        _uiState.update { it.copy(query = "", isSearching = false, searchedQuery = null, error = null, result = SearchResult()) }
    }

    fun submit(query: String) {
        val normalized = query.trim()
        if (normalized.isBlank()) return
        // For example, submitting "a" takes id 1 and then "b" takes id 2; when "a" finishes, 1
        // differs from 2, so its result is ignored.
        val searchId = ++latestSearchId
        viewModelScope.launch {
            _uiState.update { it.copy(isSearching = true, query = normalized, searchedQuery = normalized, error = null) }
            runCatching {
                // Saving happens inside runCatching, so a failure to store the query is reported
                // as a search error.
                preferences.storeSearchQuery(normalized)
                // The session is awaited before the search is requested.
                val token = preferences.session.first().userToken
                repository.search(normalized)
            }
                .onSuccess { result ->
                    if (searchId != latestSearchId) return@onSuccess
                    _uiState.update { it.copy(isSearching = false, result = result) }
                }
                .onFailure {
                    if (searchId != latestSearchId) return@onFailure
                    _uiState.update {
                        it.copy(
                            isSearching = false,
                            error = tx("search.e2fdf0", "جستجو با خطا روبه\u200cرو شد."),
                        )
                    }
                }
        }
    }

    /**
     * The cleared list reaches the UI through the history collector started in init, not through a
     * direct state update.
     */
    fun clearHistory() {
        viewModelScope.launch {
            preferences.clearSearchHistory()
        }
    }

    fun removeHistoryItem(query: String) {
        viewModelScope.launch {
            preferences.removeSearchHistoryItem(query)
        }
    }
}
