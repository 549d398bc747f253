package app.sydabex.com.core.recentlyplayed

import app.sydabex.com.core.database.RecentlyPlayedDao_Impl
import app.sydabex.com.core.database.RecentlyPlayedEntity
import app.sydabex.com.core.model.ContentSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultRecentlyPlayedRepository(val dao: RecentlyPlayedDao_Impl) {

    /** The played tracks, most recent first, again after every change. */
    fun observeAll(): Flow<List<ContentSummary>> = dao.observeAll().map { rows -> rows.map { it.toModel() } }

    suspend fun clearAll() = dao.clear()

    /**
     * Duplicate ids collapse, so fewer than limit entries can come back.
     */
    suspend fun recentTrackIds(limit: Int): Set<String> =
        dao.recentTrackIds(limit).toSet()

    suspend fun remove(summary: ContentSummary) {
        // Every matching row is deleted, not only the first.
        dao.getAll()
            .filter { it.toModel().id == summary.id }
            .forEach { dao.delete(it.trackId) }
    }
}

/** A played track as a content item; its id is the numeric track id, else the post it came from. */
internal fun RecentlyPlayedEntity.toModel(): ContentSummary = ContentSummary(
    id = trackId.toLongOrNull() ?: sourcePostId ?: 0L,
    title = title,
    subtitle = subtitle,
    imageUrl = artworkUrl,
    type = "music",
    streamUrl = streamUrl,
    downloadUrl = downloadUrl,
    playbackUrls = playbackUrls,
    requiresVip = requiresVip,
    typeSlug = typeSlug,
)
