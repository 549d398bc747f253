/*
 * Registers a user on a fresh MusicApiStub before each test and keeps the repository and token for
 * the tests. After each test it clears the session and closes the stub. Each test sets up one
 * relation directly through DefaultMusicRepository: following an artist or liking a post. It then
 * opens the matching view model, waits for the item to appear, and removes it through the view
 * model. Finally it asks the repository again to confirm the item is gone from the server's list.
 */
package app.sydabex.com.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in user's followed artists and liked posts, as the stand-in server keeps them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileListsTest {
    private lateinit var server: MusicApiStub
    private lateinit var preferences: AppPreferences
    private lateinit var repository: DefaultMusicRepository
    private lateinit var token: String

    @Before
    fun start() {
        server = MusicApiStub()
        preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        val api = server.api(preferences)
        // Registration returns a session, which is stored and whose token the repository calls
        // use. A null session fails the setup at the !! checks.
        val signedIn = runBlocking { DefaultAuthRepository(api).register("fan", "fan@mail.example", "secret123") }
        runBlocking { preferences.storeSession(signedIn.session!!) }
        token = signedIn.session!!.userToken
        repository = DefaultMusicRepository(api)
    }

    @After
    fun stop() {
        runBlocking { preferences.clearSession() }
        server.close()
    }

    @Test
    fun anUnfollowedArtistLeavesTheListAndTheServer() {
        // For a new user the toggle is expected to report true, and the followed list must then
        // hold artist 102 alone.
        assertTrue(runBlocking { repository.toggleArtistFollow(token, 102) })
        val viewModel = FollowedArtistsViewModel(repository, preferences)
        MusicApiStub.awaitMain { viewModel.uiState.value.items.isNotEmpty() }
        assertEquals(listOf(102L), viewModel.uiState.value.items.map { it.id })

        viewModel.unfollow(102)
        // busyArtistId returning to null shows that the unfollow request itself has finished, not
        // only that the item was dropped from the list.
        MusicApiStub.awaitMain { viewModel.uiState.value.items.isEmpty() && viewModel.uiState.value.busyArtistId == null }
        assertTrue(runBlocking { repository.loadFollowedArtists(token) }.isEmpty())
    }

    @Test
    fun aRemovedLikeLeavesTheListAndTheServer() {
        // For a new user the like toggle is expected to report true for post 1002.
        assertTrue(runBlocking { repository.togglePostLike(token, 1002) })
        val viewModel = LikedPostsViewModel(repository, preferences, NoticeCenter())
        MusicApiStub.awaitMain { viewModel.uiState.value.items.isNotEmpty() }
        // single throws unless exactly one liked post is listed.
        val liked = viewModel.uiState.value.items.single()
        assertEquals(1002L, liked.id)

        viewModel.removeLike(liked)
        MusicApiStub.awaitMain { viewModel.uiState.value.items.isEmpty() }
        // Reading the repository again confirms the server no longer lists the like.
        assertTrue(runBlocking { repository.loadLikedPosts(token) }.isEmpty())
    }
}
