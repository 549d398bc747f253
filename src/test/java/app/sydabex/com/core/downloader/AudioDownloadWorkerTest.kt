/*
 * Runs AudioDownloadWorker's doWork directly against a local HttpServer serving a fixed byte
 * array, then checks the row it records in an in-memory Room database, the success output and the
 * removal of the partial file. worker builds WorkerParameters by hand, so no running WorkManager
 * is needed. The server binds a free port and the test reads it back to build the URL; close stops
 * the server and the database after each test.
 */
package app.sydabex.com.core.downloader

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import com.google.common.util.concurrent.Futures
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioDownloadWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * allowMainThreadQueries keeps Room from rejecting DAO queries made on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    /**
     * Port 0 lets the system pick a free port, read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun close() {
        server.stop(0)
        database.close()
    }

    private fun worker(input: Data): AudioDownloadWorker {
        val executor = Executors.newSingleThreadExecutor()
        // A fresh single-thread executor backs the worker; the factory creates no workers, and the
        // progress and foreground updaters complete at once, so doWork can report progress with
        // nothing listening.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: android.content.Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> Futures.immediateFuture(null) },
            ForegroundUpdater { _, _, _ -> Futures.immediateFuture(null) },
        )
        val preferences = AppPreferences(context)
        return AudioDownloadWorker(
            context, params, database.downloadedTrackDao(), OkHttpClient(),
            MediaUrlResolver(OkHttpClient(), Json, preferences), NoticeCenter(),
        )
    }

    @Test
    fun finishedDownloadIsRecordedWithItsFile() = runBlocking {
        // 48 000 bytes holding 0, 1, 2 and onward as bytes, so the recorded byte count can be
        // checked against audio.size.
        val audio = ByteArray(48_000) { it.toByte() }
        server.createContext("/audio/Song.mp3") { exchange ->
            exchange.sendResponseHeaders(200, audio.size.toLong())
            exchange.responseBody.use { it.write(audio) }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/audio/Song.mp3"

        // doWork runs inside runBlocking, so the whole download has finished before any assertion.
        val result = worker(
            workDataOf("remote_url" to url, "track_id" to "42", "title" to "Song", "folder_name" to "Road trip"),
        ).doWork()

        // The row is found by its remote URL; the !! fails the test if none was written.
        val row = database.downloadedTrackDao().getByRemoteUrl(url)!!
        assertEquals("COMPLETED", row.status)
        assertEquals("42", row.trackId)
        assertEquals("Road trip", row.folderName)
        assertEquals(audio.size.toLong(), row.bytesDownloaded)
        // The success output carries local_path, the same path stored in the row.
        assertEquals(ListenableWorker.Result.success(workDataOf("local_path" to row.localPath)), result)
        assertTrue(row.localPath.isNotBlank())
        // The folder name given in the input also exists as a folder record.
        assertEquals("Road trip", database.downloadedTrackDao().getFolder("Road trip")?.name)
        // The partial file is gone once the download is published.
        assertTrue(!partialDownloadFile(context, "Road trip", url).exists())
    }
}
