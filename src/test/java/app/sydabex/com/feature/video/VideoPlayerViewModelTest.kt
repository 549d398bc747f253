/*
 * Checks VideoPlayerViewModel's like. While signed out, toggleLike only emits a sign-in message.
 * Once a user is registered and its session stored, the same call puts the id in the stored liked
 * tracks and in the server's liked posts. The view model uses one api and Json for a real music
 * repository, a download repository over an in-memory database, a media resolver and an error
 * reporter. Keeping it in a ViewModelStore lets teardown clear it before the sign-out, and the
 * database and server close last.
 */
package app.sydabex.com.feature.video

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = AppPreferences(context)
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    /**
     * JUnit makes a new instance for each test, so each test gets its own database and server;
     * teardown closes both.
     */
    private val server = MusicApiStub()

    /** Holds the view model, so that the test's end clears it and no like of it is left running. */
    private val viewModels = ViewModelStore()

    @After
    fun stop() {
        // Later tests start signed out. The view model is cleared first, so none of its likes writes
        // after the clearing, and the clearing runs off the main thread while the main looper runs,
        // since a like's edit that is already queued runs on the main thread.
        viewModels.clear()
        val clearing = CoroutineScope(Dispatchers.IO).launch { preferences.clearSession() }
        MusicApiStub.awaitMain { clearing.isCompleted }
        database.close()
        server.close()
    }

    @Test
    fun aLikeAsksASignInFirstThenIsStoredAsTheServerAnswers() {
        // WorkManager may be set up only once per process, and initializing it again throws, hence
        // the check before the download repository is built.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val json = Json { ignoreUnknownKeys = true }
        val api = server.api(preferences, json)
        val video = VideoPlayerViewModel(
            DefaultMusicRepository(api),
            preferences,
            DefaultDownloadRepository(context, database.downloadedTrackDao(), preferences, NoticeCenter()),
            MediaUrlResolver(OkHttpClient(), json, preferences),
            ErrorReporter(context) { api },
        ).also { viewModels.put("video", it) }
        val messages = mutableListOf<String>()
        val watcher = CoroutineScope(Dispatchers.Main.immediate)
        // The collector runs on Main.immediate and subscribes before the first toggleLike, so the
        // sign-in message is not missed.
        watcher.launch { video.messages.collect { messages += it } }

        video.toggleLike(1001L)
        MusicApiStub.awaitMain { messages.isNotEmpty() }
        // single() also requires that the guest's like emitted no other message.
        assertEquals("برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید.", messages.single())

        val signedIn = runBlocking { DefaultAuthRepository(api).register("viewer", "viewer@mail.example", "secret123") }
        runBlocking { preferences.storeSession(signedIn.session!!) }
        video.toggleLike(1001L)
        // Stored liked ids are strings, while toggleLike takes the Long id.
        MusicApiStub.awaitMain { runBlocking { "1001" in preferences.likedTrackIds.first() } }
        // The like reached the server too.
        val token = signedIn.session!!.userToken
        // The server's liked posts are loaded again on each poll, until they are exactly this one
        // post.
        MusicApiStub.awaitMain { runBlocking { DefaultMusicRepository(api).loadLikedPosts(token).map { it.id } == listOf(1001L) } }
        watcher.cancel()
    }
}
