package app.sydabex.com.feature.artistsarchive

/**
 * nextPage and hasNextPage are separate fields, and nothing here keeps them consistent.
 */
data class ArtistsArchiveUiState(val isLoading: Boolean, val isRefreshing: Boolean, val isLoadingMore: Boolean, val items: List<Any>, val error: String?, val nextPage: Int?, val hasNextPage: Boolean, val searchQuery: String)
