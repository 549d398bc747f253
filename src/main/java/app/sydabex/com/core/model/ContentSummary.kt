package app.sydabex.com.core.model

/**
 * Only id, title, imageUrl and type are required. Every other field falls back to an empty string,
 * zero, false or an empty list. Only artistId, playlistApproval and playlistFollow use null for
 * absence. The List<Any> fields carry untyped elements, so readers must check element types
 * themselves.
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
    val categoryIds: List<Any> = emptyList(),
    val tagIds: List<Any> = emptyList(),
    val artistIds: List<Any> = emptyList(),
    val genreIds: List<Any> = emptyList(),
    val typeSlug: String = "",
    val isCollection: Boolean = false,
    val trackCount: Int = 0,
    val ownerName: String = "",
    val ownerAvatarUrl: String = "",
    val ownerId: Long = 0,
    val playlistCollage: List<Any> = emptyList(),
    val playlistCoverImage: String = "",
    val isOfficial: Boolean = false,
    val playlistApproval: PlaylistApproval? = null,
    val playlistFollow: PlaylistFollowState? = null,
    val collectionTracks: List<Any> = emptyList(),
    val videoStreams: List<Any> = emptyList(),
    val siteUrl: String = "",
    val releaseDate: String = "",
    val isLiked: Boolean = false,
    val artistCredits: List<Any> = emptyList(),
    val videoGenres: List<Any> = emptyList()
)
