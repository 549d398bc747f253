/*
 * Seeds one download row directly into an in-memory Room database, then drives DownloadsViewModel
 * over a DefaultDownloadRepository to pause the download and then remove it. The test follows each
 * effect through the downloads flow rather than through return values. It waits on the main looper
 * until the row's status reads "paused", then until the list is empty. A collector launched on the
 * main dispatcher keeps the flow subscribed for the whole test and is cancelled at the end.
 */
package app.sydabex.com.feature.downloads

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.database.DownloadedTrackEntity
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = database.close()

    @Test
    fun aRunningDownloadPausesAndIsRemoved() {
        // WorkManager.initialize throws if it is called twice in one process, so it runs only when
        // WorkManager is not yet set up.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The url is the value pause and remove are given to pick this download.
        val url = "https://music-service.example/audio/song.mp3"
        runBlocking {
            // The row is stored with status "downloading" in folder "mymusic", so pause has a
            // running download to act on. The arguments are positional, in the entity
            // constructor's order.
            database.downloadedTrackDao().upsert(
                DownloadedTrackEntity(
                    url, "42", "Song", "Album", "Sara", "", "", "mymusic", 7L, url,
                    "downloading", 0.4f, 400L, 1_000L, 0L, null, 1L, 1L,
                ),
            )
        }
        val model = DownloadsViewModel(DefaultDownloadRepository(context, database.downloadedTrackDao(), AppPreferences(context), NoticeCenter()))
        val watcher = CoroutineScope(Dispatchers.Main)
        // The collector keeps downloads subscribed while the test reads its value.
        watcher.launch { model.downloads.collect {} }
        // Waiting for the seeded row first makes sure the flow has loaded it before pause runs.
        MusicApiStub.awaitMain { model.downloads.value.singleOrNull()?.status == "downloading" }

        model.pause(url)
        MusicApiStub.awaitMain { model.downloads.value.singleOrNull()?.status == "paused" }
        model.remove(url)
        MusicApiStub.awaitMain { model.downloads.value.isEmpty() }
        watcher.cancel()
    }
}
