package app.sydabex.com.feature.search

import app.sydabex.com.core.model.BrowseGenre
import app.sydabex.com.core.model.SearchResult

/**
 * Presentation state for search and browse: the raw query, in-flight indicators,
 * recent searches, browse genre labels, the latest result, and an optional error string.
 */
data class SearchUiState(
    /** The current search text box value. */
    val query: String = "",
    /** True while a search is in flight. */
    val isSearching: Boolean = false,
    /** The query of the last search run, or null when none has run since the last reset. */
    val searchedQuery: String? = null,
    /** True while browse genres are loading. */
    val isLoadingBrowseGenres: Boolean = true,
    /** Error message, or null when there is none. */
    val error: String? = null,
    /** Recent search queries. */
    val history: List<String> = emptyList(),
    /** Genres shown for browsing. */
    val browseGenres: List<BrowseGenre> = emptyList(),
    // Defaults to an empty SearchResult until a search has run.
    val result: SearchResult = SearchResult()
)
