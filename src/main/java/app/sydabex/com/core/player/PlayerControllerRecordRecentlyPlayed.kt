/*
 * Copies a queue entry into a recently played row stamped with the current time and inserts it
 * through the repository's DAO.
 */
package app.sydabex.com.core.player

import app.sydabex.com.core.database.RecentlyPlayedEntity
import app.sydabex.com.core.model.PlayerQueueEntry

suspend fun PlayerController.recordRecentlyPlayed(entry: PlayerQueueEntry) {
    // Ids that are empty or only whitespace are dropped, so no row is written without a media id.
    if (entry.id.isBlank()) return
    recentlyPlayedRepository.dao.insert(
        RecentlyPlayedEntity(
            trackId = entry.id,
            title = entry.title,
            subtitle = entry.subtitle,
            artworkUrl = entry.artworkUrl,
            streamUrl = entry.streamUrl,
            downloadUrl = entry.downloadUrl,
            playbackUrls = entry.playbackUrls,
            requiresVip = entry.requiresVip,
            typeSlug = entry.typeSlug,
            sourcePostId = entry.sourcePostId,
            playedAt = System.currentTimeMillis(),
        ),
    )
}
