package app.sydabex.com.feature.explore

/**
 * isLoadingMore stops the scroll effect from requesting the same page twice.
 */
data class PublicPlaylistsUiState(
    val items: List<PublicContentItem>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val error: String?,
    val nextPage: Int?,
    val hasNextPage: Boolean,
    val filters: List<PublicContentSortFilter>,
    val filter: String,
    val query: String,
    val appliedQuery: String
)
