/*
 * Builds the dependencies of PlayerController by hand over the music API stub and an in-memory
 * Room database, then opens CollectionViewModel for an album. Album 1008 must load with its title,
 * three tracks and no own-playlist flag. Id 0 must end with the album error. The database and the
 * audio cache are fields, so the @After method can release them even when the test fails.
 */
package app.sydabex.com.feature.collection

import android.app.Application
import androidx.lifecycle.SavedStateHandle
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
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.player.PlaybackSessionStore
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.recommendation.DefaultRecommendationRepository
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
import dagger.Lazy
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectionViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * In memory, so nothing lasts past the test. Main-thread queries are allowed so that Room does
     * not reject DAO calls made on the test's main thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    /**
     * Nullable and filled in through also, so close releases the cache only if it was created.
     */
    private var cache: AudioCache? = null

    @After
    fun close() {
        // Releases the cache that AudioCache holds before the database closes.
        cache?.cache?.release()
        database.close()
    }

    @Test
    fun anAlbumOpensWithItsTracksAndAMissingOneShowsTheAlbumError() = MusicApiStub().use { stub ->
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val preferences = AppPreferences(context)
        val notices = NoticeCenter()
        // The stub's API is handed to ErrorReporter wrapped in Lazy.
        val errors = ErrorReporter(context, Lazy { stub.api })
        val resolver = MediaUrlResolver(OkHttpClient(), Json, preferences)
        // The bootstrap repository reads from the stub, with its own appearance store, text store
        // and error reporter.
        val bootstrap = DefaultBootstrapRepository(
            stub.api, AppearanceStore(context, Json, IntroLogoCache(context, OkHttpClient())), AppTextStore(context, Json), errors,
        )
        // The access policy shares the preferences and the resolver that the player uses.
        val access = AccessPolicyRepository(bootstrap, preferences, resolver)
        val music = DefaultMusicRepository(stub.api)
        val downloads = DefaultDownloadRepository(context, database.downloadedTrackDao(), preferences, notices)
        // The player shares preferences, downloads, music, notices, access and resolver with the
        // objects above, so the view model and the player see the same state.
        val player = PlayerController(
            context, preferences, downloads, music, notices, access,
            DefaultRecentlyPlayedRepository(database.recentlyPlayedDao()),
            DefaultRecommendationRepository(music, preferences),
            ConnectivityMonitor(context), resolver, PlaybackSessionStore(context),
            AdsManager(context, access), AudioCache(context, resolver).also { cache = it }, errors,
        )
        // Builds a fresh view model for each id, always of type "album", over the same player and
        // repositories.
        fun open(id: String) = CollectionViewModel(
            SavedStateHandle(mapOf("collectionId" to id, "type" to "album")), music, preferences, notices, downloads, player,
        )

        // An album the stub holds, with three tracks.
        val album = open("1008")
        MusicApiStub.awaitMain { !album.uiState.value.isLoading }
        assertNull(album.uiState.value.error)
        assertEquals("فصل‌ها", album.uiState.value.detail.title)
        assertEquals(3, album.uiState.value.detail.tracks.size)
        assertFalse(album.uiState.value.isOwnPlaylist)

        // Id 0 matches no album, so loading ends in the album error message.
        val missing = open("0")
        MusicApiStub.awaitMain { !missing.uiState.value.isLoading }
        assertEquals("دریافت صفحه آلبوم ناموفق بود.", missing.uiState.value.error)
        // The controller's player is released here, because the @After method does not release it.
        player.player.release()
    }
}
