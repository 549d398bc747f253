/*
 * Appends up to 15 recommended tracks after the seed. It excludes tracks already queued and the 30
 * most recently played ids. If that comes back empty, it retries excluding only the queued ones.
 * Any failed lookup counts as an empty result.
 */
package app.sydabex.com.core.player

import androidx.media3.common.Player
import app.sydabex.com.core.model.PlayerQueueEntry

internal suspend fun PlayerController.autoplayContinuation(seed: PlayerQueueEntry) {
    try {
        val queued = queueEntries.mapNotNull { it.sourcePostId }.toSet()
        // Recent ids that aren't numeric are dropped.
        val recent = runCatching { recentlyPlayedRepository.recentTrackIds(30).mapNotNull { it.toLongOrNull() }.toSet() }
            .getOrDefault(emptySet())
        val continuation = runCatching {
            recommendationRepository.getContinuationTracks(
                entry = seed,
                excludedPostIds = queued + recent,
                limit = 15,
            )
        }.getOrDefault(emptyList())
        val refreshed = if (continuation.isNotEmpty()) continuation else runCatching {
            recommendationRepository.getContinuationTracks(seed, queued, 15)
        }.getOrDefault(emptyList())
        // The ended state is read before enqueueing. Playback advances only if something was added
        // and a next item exists.
        val shouldStart = player.playbackState == Player.STATE_ENDED
        refreshed.forEach { track -> enqueue(track) }
        if (refreshed.isNotEmpty() && shouldStart && player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
        }
    } finally {
        // The flag is cleared even when enqueueing throws.
        autoplayInFlight = false
    }
}
