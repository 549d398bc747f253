package app.sydabex.com.core.model

/**
 * Only id, title, imageUrl and type are required. Every other field falls back to an empty string,
 * zero, false or an empty list. Only artistId, playlistApproval and playlistFollow use null for
 * absence.
 */
data class ContentSummary(
    val id: Long,
    val title: String,
    val subtitle: String = "",
    val lyrics: String = "",
    val description: String = "",
    val imageUrl: String,
    val coverUrl: String = "",
    val type: String,
    val streamUrl: String = "",
    val downloadUrl: String = "",
    val playbackUrls: PlaybackSourceUrls = PlaybackSourceUrls(),
    val requiresVip: Boolean = false,
    val artistId: Long? = null,
    val artistSlug: String = "",
    val artistImageUrl: String = "",
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val typeSlug: String = "",
    val isCollection: Boolean = false,
    val trackCount: Int = 0,
    val ownerName: String = "",
    val ownerAvatarUrl: String = "",
    val ownerId: Long = 0,
    val playlistCollage: List<String> = emptyList(),
    val playlistCoverImage: String = "",
    val isOfficial: Boolean = false,
    val playlistApproval: PlaylistApproval? = null,
    val playlistFollow: PlaylistFollowState? = null,
    val collectionTracks: List<CollectionTrack> = emptyList(),
    val videoStreams: List<VideoStreamOption> = emptyList(),
    val siteUrl: String = "",
    val releaseDate: String = "",
    val isLiked: Boolean = false,
    val artistCredits: List<ArtistCredit> = emptyList(),
    val videoGenres: List<String> = emptyList()
)
