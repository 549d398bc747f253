/*
 * Holds one page of public playlist summaries with paging state, the filter and search text, and
 * the filters on offer; nextPage may be null.
 */
package app.sydabex.com.core.model

data class PublicPlaylistsPage(
    val items: List<ContentSummary>,
    val currentPage: Int,
    val nextPage: Int?,
    val hasNextPage: Boolean,
    val filter: String,
    val search: String,
    val availableFilters: List<PlaylistFilterOption>,
)
