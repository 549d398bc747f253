/*
 * Holds one track in the player queue as an immutable value: display text, artwork, several
 * playback addresses, a VIP flag and category, tag, artist and genre links.
 */
package app.sydabex.com.core.model

/**
 * Only id, title, subtitle and artworkUrl are required; other fields default to empty strings or
 * lists, or null.
 */
data class PlayerQueueEntry(
    val id: String,
    val title: String,
    val subtitle: String,
    val lyrics: String = "",
    val artworkUrl: String,
    val streamUrl: String = "",
    val downloadUrl: String = "",
    val playbackUrls: PlaybackSourceUrls = PlaybackSourceUrls(),
    val requiresVip: Boolean = false,
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val artistCredits: List<ArtistCredit> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val typeSlug: String = "",
    val sourcePostId: Long? = null,
    val localPath: String? = null
)
