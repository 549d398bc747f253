package app.sydabex.com.core.player

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.sydabex.com.core.ads.AdsManager
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.AudioCache
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.recommendation.DefaultRecommendationRepository
import app.sydabex.com.core.text.AppTextStore
import dagger.Lazy
import java.lang.reflect.Proxy
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayerControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val caches = ArrayList<AudioCache>()

    // The server is out of reach: every API call fails, as offline.
    private val api = Proxy.newProxyInstance(MusicSaraApi::class.java.classLoader, arrayOf(MusicSaraApi::class.java)) { _, _, _ ->
        throw IllegalStateException("offline")
    } as MusicSaraApi

    @After
    fun close() {
        caches.forEach { it.cache.release() }
        database.close()
    }

    private fun controller(): PlayerController {
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val preferences = AppPreferences(context)
        val notices = NoticeCenter()
        val errors = ErrorReporter(context, Lazy { api })
        val resolver = MediaUrlResolver(OkHttpClient(), Json, preferences)
        val bootstrap = DefaultBootstrapRepository(
            api, AppearanceStore(context, Json, IntroLogoCache(context, OkHttpClient())), AppTextStore(context, Json), errors,
        )
        val access = AccessPolicyRepository(bootstrap, preferences, resolver)
        val music = DefaultMusicRepository(api)
        val cache = AudioCache(context, resolver).also { caches += it }
        return PlayerController(
            context, preferences,
            DefaultDownloadRepository(context, database.downloadedTrackDao(), preferences, notices),
            music, notices, access,
            DefaultRecentlyPlayedRepository(database.recentlyPlayedDao()),
            DefaultRecommendationRepository(music, preferences),
            ConnectivityMonitor(context), resolver, PlaybackSessionStore(context),
            AdsManager(context, access), cache, errors,
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The saved session is read off the main thread and handed back through the main looper.
    private fun awaitRestore(controller: PlayerController) {
        repeat(200) {
            idle()
            if (controller.sessionRestored.isCompleted) return
            Thread.sleep(10)
        }
    }

    @Test
    fun queueAdvancesAndComesBackOnTheNextStart() {
        val first = controller()
        awaitRestore(first)
        val tracks = (1..3).map {
            CollectionTrack(
                id = "$it", title = "Track $it", artistNames = "Artist", artworkUrl = "",
                streamUrl = "asset:///track$it.mp3", downloadUrl = "", sourcePostId = it.toLong(),
            )
        }
        first.playCollection("Album", tracks, 0, "album")
        first.skipNext()
        idle()

        assertEquals(1, first.snapshot.value.currentIndex)
        assertEquals("Track 2", first.snapshot.value.title)
        assertEquals("Album", first.snapshot.value.sourceTitle)

        first.player.release()
        // One cache a process: the next start opens the folder again.
        caches.removeAt(0).cache.release()
        // The saved files are written off the main thread; the next start reads them back.
        Thread.sleep(500)
        val next = controller()
        awaitRestore(next)

        assertEquals(3, next.snapshot.value.queueSize)
        assertEquals("Track 2", next.snapshot.value.title)
        assertEquals("album", next.snapshot.value.sourceType)
        assertFalse(next.snapshot.value.isPlaying)
    }
}
