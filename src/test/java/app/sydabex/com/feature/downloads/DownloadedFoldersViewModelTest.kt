/*
 * Checks DownloadedFoldersViewModel against a DefaultDownloadRepository backed by an in-memory
 * Room database, so no folder survives between tests. A folder made through createFolder appears
 * in the folders flow beside the default "mymusic" folder. Deleting that folder reports true and
 * brings the list back to one entry. Deleting "mymusic" reports false and leaves it listed. Each
 * step is awaited on the main looper, because the results reach the test through callbacks and
 * flow updates.
 */
package app.sydabex.com.feature.downloads

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadedFoldersViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * allowMainThreadQueries lets Room run queries on the test's main looper without failing its
     * main-thread check.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    /**
     * Closing the database after each test discards its in-memory data.
     */
    @After
    fun close() = database.close()

    @Test
    fun aCreatedFolderIsListedUntilDeletedAndTheDefaultFolderStays() {
        // WorkManager.initialize throws if it is called a second time in the process, so the guard
        // keeps later tests from failing.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val repository = DefaultDownloadRepository(context, database.downloadedTrackDao(), AppPreferences(context), NoticeCenter())
        val model = DownloadedFoldersViewModel(repository)
        val watcher = CoroutineScope(Dispatchers.Main)
        // The collector keeps folders subscribed while the test reads its value. It is cancelled
        // at the end of the test.
        watcher.launch { model.folders.collect {} }
        var created: String? = null
        // The callback receives the created folder's name, and the later wait and delete both use
        // it.
        model.createFolder("Road trip") { created = it }
        MusicApiStub.awaitMain { model.folders.value.any { it.name == created } }
        // Two entries are expected: the default folder and the new one.
        assertEquals(2, model.folders.value.size)

        var deleted: Boolean? = null
        model.deleteFolder(created!!) { deleted = it }
        MusicApiStub.awaitMain { deleted == true && model.folders.value.size == 1 }
        // Deleting the default folder is expected to be refused and reported as false.
        model.deleteFolder("mymusic") { deleted = it }
        MusicApiStub.awaitMain { deleted == false }
        assertEquals("mymusic", model.folders.value.single().name)
        watcher.cancel()
    }
}
