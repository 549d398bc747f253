/*
 * Fetches continuation tracks for a queue entry by passing its source post and its artist, genre,
 * tag and category ids to the music repository, along with the excluded post ids and a limit, once
 * the stored session has emitted.
 */
package app.sydabex.com.core.recommendation

import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.preferences.AppPreferences
import kotlinx.coroutines.flow.first

class DefaultRecommendationRepository(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) {
    /**
     * The return type comes from run, so it is whatever loadRecommendations returns, and
     * excludedPostIds and limit are passed on unchecked.
     */
    suspend fun getContinuationTracks(
        entry: PlayerQueueEntry,
        excludedPostIds: Set<Long>,
        limit: Int,
    ) = run {
        // Waits for the stored session before loading; its token is not passed on.
        preferences.session.first().userToken
        repository.loadRecommendations(
            seedPostId = entry.sourcePostId,
            artistIds = entry.artistIds,
            genreIds = entry.genreIds,
            tagIds = entry.tagIds,
            categoryIds = entry.categoryIds,
            excludeIds = excludedPostIds,
            limit = limit,
        )
    }
}
