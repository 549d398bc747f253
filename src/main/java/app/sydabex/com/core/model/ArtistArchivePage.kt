/*
 * Same paging shape as ArchivePage, fixed to FollowedArtist items.
 */
package app.sydabex.com.core.model

data class ArtistArchivePage(
    val items: List<FollowedArtist>,
    val currentPage: Int,
    val nextPage: Int?,
    val hasNextPage: Boolean
)
