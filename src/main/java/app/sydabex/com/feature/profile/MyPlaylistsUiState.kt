package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.MyPlaylist

/**
 * State of the user's own playlists. creationEnabled and approvalRequired follow the server's
 * playlist settings; deletingId names the playlist whose delete request is running.
 */
data class MyPlaylistsUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val requiresLogin: Boolean = false,
    val error: String? = null,
    val items: List<MyPlaylist> = emptyList(),
    val currentPage: Int = 1,
    val hasNextPage: Boolean = false,
    val creationEnabled: Boolean = true,
    val approvalRequired: Boolean = false,
    val deletingId: Long? = null,
)
