/*
 * Holds the details of one collection as an immutable value: its metadata, VIP flag, taxonomy ids,
 * tracks, related content, and playlist owner, cover and follow fields.
 */
package app.sydabex.com.core.model

/**
 * Only id is required; a partial record gets empty strings and lists, false flags, ownerId zero, a
 * null artist and playlistFollow, and type "album".
 */
data class CollectionDetail(
    val id: Long,
    val title: String = "",
    val artistNames: String = "",
    val description: String = "",
    val artworkUrl: String = "",
    val type: String = "album",
    val requiresVip: Boolean = false,
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val artistCredits: List<ArtistCredit> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val artist: ContentSummary? = null,
    val tracks: List<CollectionTrack> = emptyList(),
    val related: List<ContentSummary> = emptyList(),
    val ownerName: String = "",
    val ownerAvatarUrl: String = "",
    val ownerId: Long = 0L,
    val playlistCollage: List<String> = emptyList(),
    val playlistCoverImage: String = "",
    val isOfficial: Boolean = false,
    val playlistFollow: PlaylistFollowState? = null
)
