/*
 * One page of ContentSummary items, with its page number and a flag for further pages.
 */
package app.sydabex.com.core.model

data class FollowedPlaylistsPage(
    val items: List<ContentSummary>,
    val currentPage: Int,
    val hasNextPage: Boolean,
)
