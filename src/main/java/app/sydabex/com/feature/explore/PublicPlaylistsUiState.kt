/*
 * An immutable snapshot of the public playlists screen, holding separate flags for first load,
 * refresh and paging, plus the paging cursor and filter and query text.
 */
package app.sydabex.com.feature.explore

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaylistFilterOption

data class PublicPlaylistsUiState(
    val items: List<ContentSummary>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val error: String?,
    val nextPage: Int?,
    val hasNextPage: Boolean,
    val filters: List<PlaylistFilterOption>,
    val filter: String,
    val query: String,
    val appliedQuery: String
)
