/*
 * Calls PlaylistFollowViewModel.addToPlaylist against a MusicApiStub server three times. As a
 * guest, it posts a notice and never calls onAdded. Signed in, with a newly created playlist, it
 * calls onAdded once. With the same track again, the server refuses and only a notice follows. A
 * collector on Dispatchers.Unconfined gathers NoticeCenter's notices from the moment the instance
 * is made. Teardown cancels that collector, clears the session and closes the server.
 */
package app.sydabex.com.ui.components

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.notice.AppNotice
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/** The add-to-playlist sheet's pick, through PlaylistFollowViewModel against stubs/music-api. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddToPlaylistTest {
    private val server = MusicApiStub()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = AppPreferences(context)
    private val json = Json { ignoreUnknownKeys = true }
    private val api = server.api(preferences, json)
    private val repository = DefaultMusicRepository(api)
    private val notices = NoticeCenter()
    private val posted = mutableListOf<AppNotice>()
    /**
     * Launched while the fields are set up, before any call, so the guest's notice is in posted;
     * Unconfined appends each notice in the emitting thread.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined).launch { notices.notices.collect { posted += it } }
    private val viewModel = PlaylistFollowViewModel(
        repository,
        DefaultBootstrapRepository(
            api,
            AppearanceStore(context, json, IntroLogoCache(context, OkHttpClient())),
            AppTextStore(context, json),
            ErrorReporter(context) { api },
        ),
        preferences,
        notices,
    )

    @After
    fun stop() {
        collector.cancel()
        runBlocking { preferences.clearSession() }
        server.close()
    }

    @Test
    fun aPickedPlaylistGetsTheTrackOnceAndAGuestOnlyANotice() {
        var added = 0
        // Playlist id 1 is only a placeholder here: a guest is stopped with a notice whatever
        // playlist is named.
        viewModel.addToPlaylist(1L, 1001L, "", onAdded = { added++ })
        MusicApiStub.awaitMain { posted.isNotEmpty() }
        assertEquals(0, added)

        val session = runBlocking { DefaultAuthRepository(api).register("picker", "picker@mail.example", "secret123") }.session!!
        runBlocking { preferences.storeSession(session) }
        // The playlist is created with the stored session, so it belongs to the user whose list is
        // loaded below.
        val playlistId = runBlocking { repository.createPlaylist("Road Mix", "", isPublic = false) }.playlistId
        viewModel.addToPlaylist(playlistId, 1001L, "", onAdded = { added++ })
        MusicApiStub.awaitMain { added == 1 }
        // The server refuses the same track twice: a notice, and no second onAdded.
        viewModel.addToPlaylist(playlistId, 1001L, "", onAdded = { added++ })
        // posted counts every notice since the start, the guest's included; the wait ends at three
        // in all.
        MusicApiStub.awaitMain { posted.size == 3 }
        assertEquals(1, added)
        // Page 1 of size 20 holds the new user's only playlist. An itemsCount of 1 shows that the
        // refused add stored nothing.
        val mine = runBlocking { repository.loadMyPlaylistsPage(session.userToken, 1, 20) }.items.single()
        assertEquals(1, mine.itemsCount)
    }
}
