/*
 * Drives RecentlyPlayedViewModel over an in-memory Room database and a MusicApiStub server. Two
 * played rows are inserted with times 1 and 2, a listener is registered and its session stored,
 * and the list is then checked newest first. One entry is removed, and the other is liked through
 * the server. A main-thread scope collects items and likedTrackIds throughout, so their values
 * have a subscriber while the waits read them. The finally block cancels that scope, signs out,
 * unlikes the track and closes the database and server, even when an assertion fails.
 */
package app.sydabex.com.feature.recentlyplayed

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.database.RecentlyPlayedEntity
import app.sydabex.com.core.model.PlaybackSourceUrls
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recently played list over an in-memory database and the stand-in server (stubs/music-api). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentlyPlayedViewModelTest {
    /**
     * Only the id, title and played-at time vary. The last argument, at, decides the order: "1002"
     * at 2 is listed before "1001" at 1.
     */
    private fun played(trackId: String, title: String, at: Long) = RecentlyPlayedEntity(
        trackId, title, "", "", "", "", PlaybackSourceUrls(), false, "music", null, at,
    )

    @Test
    fun listsNewestFirstRemovesAndLikesThroughTheServer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val server = MusicApiStub()
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val preferences = AppPreferences(context)
        val watcher = CoroutineScope(Dispatchers.Main)
        try {
            val api = server.api(preferences)
            runBlocking {
                database.recentlyPlayedDao().insert(played("1001", "باران پاییزی", 1))
                database.recentlyPlayedDao().insert(played("1002", "شب‌های شهر", 2))
                // The session is stored before the view model exists, so the later like is made as
                // this signed-in listener.
                preferences.storeSession(DefaultAuthRepository(api).register("listener", "listener@mail.example", "secret123").session!!)
            }
            val recent = RecentlyPlayedViewModel(
                DefaultMusicRepository(api), preferences, NoticeCenter(),
                DefaultRecentlyPlayedRepository(database.recentlyPlayedDao()),
            )
            watcher.launch { recent.items.collect {} }
            watcher.launch { recent.likedTrackIds.collect {} }
            MusicApiStub.awaitMain { recent.items.value.size == 2 }
            // The entity's string track ids come back as Long ids on the items.
            assertEquals(listOf(1002L, 1001L), recent.items.value.map { it.id })

            // The newest entry, 1002, is removed, which leaves 1001 as the single item that is
            // then liked.
            recent.remove(recent.items.value.first())
            MusicApiStub.awaitMain { recent.items.value.size == 1 }
            recent.toggleFavorite(recent.items.value.single())
            MusicApiStub.awaitMain { recent.likedTrackIds.value.isNotEmpty() }
            // The like is checked in preferences too, where ids are kept as strings.
            assertEquals(setOf("1001"), runBlocking { preferences.likedTrackIds.first() })
        } finally {
            watcher.cancel()
            // The track is unliked as well as signed out, so no stored like remains for later
            // tests.
            runBlocking { preferences.clearSession(); preferences.setLikedTrack("1001", false) }
            database.close()
            server.close()
        }
    }
}
