/*
 * Builds a full PlayerController by hand over an in-memory database, a real AudioCache and an API
 * proxy whose every call throws, to test queue playback, its restore on the next start, and how a
 * demo grant caps a play. Under a paused main looper, idle runs posted work and awaitRestore polls
 * until sessionRestored completes. Each AudioCache made is kept in caches so close can release it
 * along with the database. The second test starts the MusicApiStub and resolves links through the
 * controller's own resolver before playing.
 */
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
import app.sydabex.com.core.media.MediaPurpose
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.recommendation.DefaultRecommendationRepository
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
import dagger.Lazy
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The paused looper runs posted work only when idle is called, so each step's effects are in place
 * before the assertions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayerControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    /**
     * Every cache built is added here so close releases each one.
     */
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
        // WorkManager may already be set up by an earlier test in the same process, and
        // initializing it a second time would throw.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val preferences = AppPreferences(context)
        val notices = NoticeCenter()
        // The reporter gets the offline API through dagger's Lazy.
        val errors = ErrorReporter(context, Lazy { api })
        val resolver = MediaUrlResolver(OkHttpClient(), Json, preferences)
        // The bootstrap, access policy and music repositories all rest on the same offline api, so
        // every remote load fails.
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
        // Gives up without failing after 200 rounds, about 2 s of sleep plus idle time.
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
        // Starts at index 0; skipNext then moves to index 1, which the snapshot shows after idle.
        first.playCollection("Album", tracks, 0, "album")
        first.skipNext()
        idle()

        assertEquals(1, first.snapshot.value.currentIndex)
        assertEquals("Track 2", first.snapshot.value.title)
        assertEquals("Album", first.snapshot.value.sourceTitle)

        // Releasing the player ends this controller before the second is built over the same
        // database and files.
        first.player.release()
        // One cache a process: the next start opens the folder again.
        caches.removeAt(0).cache.release()
        // The saved files are written off the main thread; the next start reads them back.
        Thread.sleep(500)
        val next = controller()
        awaitRestore(next)

        // All three tracks come back, the current one is Track 2, and the restored player is not
        // playing.
        assertEquals(3, next.snapshot.value.queueSize)
        assertEquals("Track 2", next.snapshot.value.title)
        assertEquals("album", next.snapshot.value.sourceType)
        assertFalse(next.snapshot.value.isPlaying)
    }

    @Test
    fun demoGrantFetchedBeforeItsTrackIsCurrentCapsItsPlay() {
        MusicApiStub().use {
            // The policy numbers come from the stub's own data file, so the test follows whatever
            // limit and demo length it sets.
            val policy = JSONObject(File("stubs/music-api/data.json").readText())
                .getJSONObject("config").getJSONObject("stream_policy")
            val controller = controller()
            awaitRestore(controller)
            // A guest's VIP plays past the free limit get a demo grant; the player fetches grants
            // ahead of the current item (a preload), so none of these is current when it comes.
            val limit = policy.getInt("free_tracks_limit")
            // VIP links of the stand-in's data: songs 1004 and 1005, the tracks of album 1009.
            val links = listOf("1004&track=0", "1005&track=0", "1009&track=0", "1009&track=1", "1009&track=2")
                .take(limit + 1)
                .map { ApiServer.baseUrl("https://music.example/") + "wp-json/mobile/v1/media/resolve?post=$it" }
            // take(limit + 1) makes one more play than the free limit, so the last resolve is past
            // it; for example a limit of 2 takes three links.
            val grants = runBlocking { links.map { controller.mediaUrlResolver.resolve(it, MediaPurpose.Stream) } }
            idle()
            // Only the last grant is checked; its demoSeconds must equal the policy's
            // demo_seconds.
            assertEquals(policy.getInt("demo_seconds"), grants.last().demoSeconds)

            // The track points at the last link, whose grant the resolver already holds.
            val track = CollectionTrack(
                id = "demo", title = "Demo", artistNames = "Artist", artworkUrl = "",
                streamUrl = links.last(), downloadUrl = links.last(), sourcePostId = 1009, requiresVip = true,
            )
            controller.playCollection("Album", listOf(track), 0, "album")
            idle()

            // previewLimitMs is the demo length in milliseconds, so 30 demo seconds would give 30
            // 000.
            assertEquals(policy.getInt("demo_seconds") * 1000L, controller.previewLimitMs)
            // Released inside use, so the player is gone before the stub closes.
            controller.player.release()
        }
    }
}
