package app.sydabex.com.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Creating a playlist through the view model against the stand-in server (stubs/music-api). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyPlaylistsViewModelTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer()
    }

    @After
    fun stop() {
        // The stored session outlives this test in the process's preferences; later tests start signed out.
        runBlocking { AppPreferences(ApplicationProvider.getApplicationContext()).clearSession() }
        server.stop()
    }

    @Test
    fun aPlaylistMadeInTheFormIsListed() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val preferences = AppPreferences(context)
        val json = Json { ignoreUnknownKeys = true }
        val api = server.api(preferences, json)
        val signedIn = runBlocking { DefaultAuthRepository(api).register("mixer", "mixer@mail.example", "secret123") }
        runBlocking { preferences.storeSession(signedIn.session!!) }
        val bootstrap = DefaultBootstrapRepository(
            api,
            AppearanceStore(context, json, IntroLogoCache(context, OkHttpClient())),
            AppTextStore(context, json),
            ErrorReporter(context) { api },
        )
        val viewModel = MyPlaylistsViewModel(DefaultMusicRepository(api), bootstrap, preferences, NoticeCenter())
        StandInServer.await { viewModel.userToken.isNotBlank() && !viewModel.uiState.value.isLoading }
        assertTrue(viewModel.uiState.value.items.isEmpty())

        viewModel.openCreateForm()
        assertTrue(viewModel.formState.value.visible)
        viewModel.submitForm(viewModel.formState.value.copy(name = " Road Mix ", isPublic = true), "Road Mix")

        StandInServer.await { viewModel.uiState.value.items.isNotEmpty() }
        assertEquals(listOf("Road Mix"), viewModel.uiState.value.items.map { it.name })
        assertTrue(viewModel.uiState.value.items.single().isPublic)
        assertFalse(viewModel.formState.value.visible)
    }
}
