package app.sydabex.com.core.model

/**
 * One page of followed playlists, its page number, and whether another follows.
 */
data class FollowedPlaylistsPage(
    val items: List<Playlist>,
    val currentPage: Int,
    val hasNextPage: Boolean,
)
