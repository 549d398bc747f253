package app.sydabex.com.core.recentlyplayed

import app.sydabex.com.core.database.RecentlyPlayedDao_Impl
import app.sydabex.com.core.model.ContentSummary

class DefaultRecentlyPlayedRepository(val dao: RecentlyPlayedDao_Impl) {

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
