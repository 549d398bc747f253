/*
 * Registers a new user on a MusicApiStub started before each test, stores the session, and drives
 * NotificationsViewModel through marking the first notification read and then all of them. State
 * is checked through readKeys, busyKeys and each item's isRead. The repository's own readByUser
 * list is checked last. After each test the session is cleared and the stub closed, so no
 * signed-in user carries into later tests.
 */
package app.sydabex.com.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultMusicRepository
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

/** Marking notifications read, one and then all, through the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsViewModelTest {
    private lateinit var server: MusicApiStub

    @Before
    fun start() {
        server = MusicApiStub()
    }

    @After
    fun stop() {
        runBlocking { AppPreferences(ApplicationProvider.getApplicationContext()).clearSession() }
        server.close()
    }

    @Test
    fun oneAndThenAllAreMarkedRead() {
        val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        // The API is built with these preferences, which hold the session stored below.
        val api = server.api(preferences)
        val signedIn = runBlocking { DefaultAuthRepository(api).register("reader", "reader@mail.example", "secret123") }
        // The session is stored before the view model is built, so its first load runs with the
        // user signed in.
        runBlocking { preferences.storeSession(signedIn.session!!) }
        val repository = DefaultMusicRepository(api)
        val viewModel = NotificationsViewModel(repository, preferences)
        // Three notifications are expected from the stub's data, and the wait also requires
        // loading to have ended.
        MusicApiStub.awaitMain { !viewModel.uiState.value.isLoading && viewModel.uiState.value.items.size == 3 }
        assertTrue(viewModel.uiState.value.readKeys.isEmpty())

        val first = viewModel.uiState.value.items.first()
        viewModel.markAsRead(first)
        // busyKeys empty and readKeys non-empty together mean the mark request has finished.
        MusicApiStub.awaitMain { viewModel.uiState.value.busyKeys.isEmpty() && viewModel.uiState.value.readKeys.isNotEmpty() }
        // readKeys holds the uuid of the notification that was marked.
        assertEquals(setOf(first.uuid), viewModel.uiState.value.readKeys)
        // Only the first item changes, and the list keeps its order.
        assertEquals(listOf(true, false, false), viewModel.uiState.value.items.map { it.isRead })

        viewModel.markAllAsRead()
        MusicApiStub.awaitMain { viewModel.uiState.value.items.all { it.isRead == true } && viewModel.uiState.value.busyKeys.isEmpty() }
        // Reading the repository directly confirms that all three are recorded as read.
        assertEquals(3, runBlocking { repository.loadNotifications() }.readByUser.size)
    }
}
