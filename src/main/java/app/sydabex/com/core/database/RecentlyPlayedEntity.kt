/*
 * Holds one recently played track: display text, artwork and playback addresses, the VIP flag, an
 * optional source post and playedAt.
 */
package app.sydabex.com.core.database

import app.sydabex.com.core.model.PlaybackSourceUrls

data class RecentlyPlayedEntity(
    val trackId: String,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
    val streamUrl: String,
    val downloadUrl: String,
    val playbackUrls: PlaybackSourceUrls,
    val requiresVip: Boolean,
    val typeSlug: String,
    val sourcePostId: Long?,
    val playedAt: Long,
)
