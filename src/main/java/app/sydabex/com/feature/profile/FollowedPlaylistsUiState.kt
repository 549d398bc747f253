/*
 * Immutable state for a followed-playlists list: loading and paging flags, login requirement,
 * error text, items, and ids mid-unfollow.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.ContentSummary

data class FollowedPlaylistsUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<ContentSummary> = emptyList(),
    val currentPage: Int = 1,
    val hasNextPage: Boolean = false,
    val unfollowingIds: Set<Long> = emptySet(),
)
