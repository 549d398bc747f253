/*
 * Runs media URL prefetching on the IO dispatcher; the upcoming-queue variant then waits and also
 * preloads cached audio.
 */
package app.sydabex.com.core.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PlayerController.prefetch(urls: List<String>) {
    withContext(Dispatchers.IO) {
        mediaUrlResolver.prefetch(urls)
    }
}

suspend fun PlayerController.prefetchUpcoming(urls: List<String>) {
    withContext(Dispatchers.IO) {
        mediaUrlResolver.prefetch(urls)
    }
    // After a short delay, preload audio for the first two upcoming entries.
    delay(2000L)
    withContext(Dispatchers.IO) {
        // take(2) returns fewer items for shorter lists, so one or zero URLs never throw here.
        audioCache.preload(urls.take(2))
    }
}
