/*
 * The public playlists archive: pages of playlists for the chosen filter and search text. The
 * filters come with each page; before the first one arrives, the config's filters stand. Typing
 * searches after a short pause, and a newer load replaces an older one still running.
 */
package app.sydabex.com.feature.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * All state lives in one flow that each public method changes through update. Three jobs track the
 * search pause, the first-page load and the next-page load, so a newer request can cancel an older
 * one.
 */
class PublicPlaylistsViewModel(
    private val repository: DefaultMusicRepository,
    bootstrapRepository: DefaultBootstrapRepository,
    preferences: AppPreferences,
) : ViewModel() {
    /**
     * Starts in the loading state because init calls refresh at once; the filter starts at "all"
     * and both query texts start empty.
     */
    val _uiState = MutableStateFlow(
        PublicPlaylistsUiState(
            items = emptyList(),
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            error = null,
            nextPage = null,
            hasNextPage = false,
            filters = bootstrapRepository.cachedAppConfig?.playlists?.filters.orEmpty(),
            filter = "all",
            query = "",
            appliedQuery = "",
        ),
    )
    val uiState: StateFlow<PublicPlaylistsUiState> = _uiState.asStateFlow()

    /** The pending search of the text being typed. */
    var searchJob: Job? = null
    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null

    init {
        refresh(false)
    }

    /** Loads the first page again; [isPull] shows the pull indicator instead of the full loader. */
    fun refresh(isPull: Boolean) {
        // Both loads are cancelled first, so a page for an older filter or query cannot land after
        // the new request. Until this load ends, isLoading or isRefreshing also blocks loadMore.
        loadJob?.cancel()
        loadMoreJob?.cancel()
        _uiState.update {
            it.copy(isLoading = !isPull, isRefreshing = isPull, isLoadingMore = false, error = null)
        }
        loadJob = viewModelScope.launch {
            // Read inside the coroutine after the update above, so the filter and query are those
            // current when the load starts; the query is trimmed before it is sent.
            val requested = _uiState.value
            runCatching {
                repository.loadPublicPlaylistsPage(1, PAGE_SIZE, requested.filter, requested.query.trim())
            }.onSuccess { page ->
                _uiState.update {
                    // Items are replaced here, not appended. An empty filter list keeps the
                    // filters already held, and filter and appliedQuery take what the page
                    // reports, so later pages follow the same search.
                    it.copy(
                        items = page.items,
                        isLoading = false,
                        isRefreshing = false,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                        filters = page.availableFilters.ifEmpty { it.filters },
                        filter = page.filter,
                        appliedQuery = page.search,
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // Cancellation is rethrown above, so a cancelled load never writes an error. A
                // real failure keeps the previous items and sets the message.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = error.userMessageOr(tx("playlists.load_failed", "دریافت پلی‌لیست‌ها ناموفق بود.")),
                    )
                }
            }
        }
    }

    /** Appends the next page; asked again while one is loading, it does nothing. */
    fun loadMore() {
        val current = _uiState.value
        // Without a next page number there is nothing to load.
        val nextPage = current.nextPage ?: return
        // While a first page loads, a pull refresh runs or another page is loading, the call
        // returns at once, so repeated scroll triggers start only one request.
        if (!current.hasNextPage || current.isLoading || current.isRefreshing || current.isLoadingMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        loadMoreJob = viewModelScope.launch {
            runCatching {
                // Uses appliedQuery rather than query, so a page appended while the user is typing
                // continues the search the listed items came from.
                repository.loadPublicPlaylistsPage(nextPage, PAGE_SIZE, current.filter, current.appliedQuery)
            }.onSuccess { page ->
                _uiState.update {
                    // Merging drops any item whose id is already listed and keeps the first copy.
                    // For example, two pages of 24 that share 2 ids give 46 items.
                    it.copy(
                        items = (it.items + page.items).distinctBy { item -> item.id },
                        isLoadingMore = false,
                        nextPage = page.nextPage,
                        hasNextPage = page.hasNextPage,
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // A failure stops paging by clearing hasNextPage; no error is shown, the items
                // stay, and only a refresh restarts paging.
                _uiState.update { it.copy(isLoadingMore = false, hasNextPage = false) }
            }
        }
    }

    fun selectFilter(key: String) {
        if (key == _uiState.value.filter) return
        _uiState.update { it.copy(filter = key) }
        // A new filter reloads from page one with the full loader.
        refresh(false)
    }

    fun updateQuery(query: String) {
        _uiState.update { it.copy(query = query) }
        // Each keystroke cancels the pending search, so only text left unchanged for
        // SEARCH_DELAY_MS loads. For example, typing "abc" quickly gives one load after the last
        // key.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(SEARCH_DELAY_MS)
            refresh(false)
        }
    }

    private companion object {
        /**
         * Items asked for per page, for the first page and for each later page alike.
         */
        const val PAGE_SIZE = 24
        const val SEARCH_DELAY_MS = 400L
    }
}
