/*
 * Checks that PlaybackSessionStore saves a queue and a position sent through its channels, that a
 * fresh store reads them back, and that a null queue clears the session. Writes land
 * asynchronously, so loadWhen polls new store instances every 20 ms until a condition holds,
 * failing with a timeout after 5 s.
 */
package app.sydabex.com.core.player

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.model.PlaybackSourceUrls
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackSessionStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private suspend fun loadWhen(done: (SavedPlaybackSession?) -> Boolean): SavedPlaybackSession? =
        withTimeout(5_000) {
            // A new instance each round, as after a restart, reads what has been saved so far.
            var session = PlaybackSessionStore(context).load()
            while (!done(session)) {
                delay(20)
                session = PlaybackSessionStore(context).load()
            }
            session
        }

    @Test
    fun savedSessionReadsBackUntilTheQueueIsCleared() = runBlocking {
        val store = PlaybackSessionStore(context)
        val queue = SavedPlaybackQueue(
            entries = listOf(SavedQueueEntry("7", title = "Seven", playback320 = "https://x/7-320.mp3", artistIds = listOf(3L))),
            sourceTitle = "Album",
            sourceType = "album",
            sourceId = 9L,
        )
        val position = SavedPlaybackPosition("7", 0, 1_234L, 5_000L, shuffleEnabled = true, repeatMode = 1)

        store.queueWrites.send(queue)
        store.positionWrites.send(position)
        // Waits until the saved position matches before comparing the queue.
        val loaded = loadWhen { it?.position == position }!!

        assertEquals(queue, loaded.queue)
        val entry = loaded.queue.entries.single().toQueueEntry()
        // A saved 320 URL fills only the 320 quality slot of the entry's playback URLs.
        assertEquals(PlaybackSourceUrls(quality320 = "https://x/7-320.mp3"), entry.playbackUrls)
        assertEquals(listOf(3L), entry.artistIds)

        // A cleared queue deletes its file, and no session comes back, though a position is saved.
        store.queueWrites.send(null)
        assertNull(loadWhen { it == null })
    }
}
