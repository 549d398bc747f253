/*
 * Describes one track within a collection as an immutable value holding its text, media URLs, and
 * taxonomy ids.
 */
package app.sydabex.com.core.model

/**
 * Title, artist names, artwork and URLs have no defaults, and sourcePostId must be passed even
 * when null; localPath and playlistItemId default to null.
 */
data class CollectionTrack(
    val id: String,
    val title: String,
    val artistNames: String,
    val lyrics: String = "",
    val artworkUrl: String,
    val streamUrl: String,
    val downloadUrl: String,
    val playbackUrls: PlaybackSourceUrls = PlaybackSourceUrls(),
    val requiresVip: Boolean = false,
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val artistCredits: List<ArtistCredit> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val typeSlug: String = "",
    val sourcePostId: Long?,
    val localPath: String? = null,
    val playlistItemId: Long? = null
)
