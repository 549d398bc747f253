/*
 * Holds one player queue entry as flat, serializable fields so a queue can be saved, and rebuilds
 * a PlayerQueueEntry from it when restored.
 */
package app.sydabex.com.core.player

import app.sydabex.com.core.model.PlaybackSourceUrls
import app.sydabex.com.core.model.PlayerQueueEntry
import kotlinx.serialization.Serializable

/**
 * Every field except id has a default, so kotlinx.serialization can decode saved data that lacks
 * those keys; the three playback URLs are stored as separate strings rather than as a
 * PlaybackSourceUrls object.
 */
@Serializable
data class SavedQueueEntry(
    val id: String,
    val title: String = "",
    val subtitle: String = "",
    val lyrics: String = "",
    val artworkUrl: String = "",
    val streamUrl: String = "",
    val downloadUrl: String = "",
    val playbackAuto: String = "",
    val playback320: String = "",
    val playback128: String = "",
    val requiresVip: Boolean = false,
    val categoryIds: List<Long> = emptyList(),
    val tagIds: List<Long> = emptyList(),
    val artistIds: List<Long> = emptyList(),
    val genreIds: List<Long> = emptyList(),
    val typeSlug: String = "",
    val sourcePostId: Long? = null,
    val localPath: String? = null,
    val alwaysAuthorized: Boolean = false,
    val countsTowardDailyQuota: Boolean = false,
) {
    /**
     * Regroups playbackAuto, playback320 and playback128 into PlaybackSourceUrls by position, so
     * this argument order decides which slot each URL fills; the other fields are passed through
     * unchanged.
     */
    fun toQueueEntry(): PlayerQueueEntry = PlayerQueueEntry(
        id = id,
        title = title,
        subtitle = subtitle,
        lyrics = lyrics,
        artworkUrl = artworkUrl,
        streamUrl = streamUrl,
        downloadUrl = downloadUrl,
        playbackUrls = PlaybackSourceUrls(playbackAuto, playback320, playback128),
        requiresVip = requiresVip,
        categoryIds = categoryIds,
        tagIds = tagIds,
        artistIds = artistIds,
        genreIds = genreIds,
        typeSlug = typeSlug,
        sourcePostId = sourcePostId,
        localPath = localPath,
    )
}
