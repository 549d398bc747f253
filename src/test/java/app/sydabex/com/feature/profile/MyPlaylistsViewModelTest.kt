package app.sydabex.com.feature.profile

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.network.AuthHeaderInterceptor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** Creating a playlist through the view model against the stand-in server (stubs/music-api). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyPlaylistsViewModelTest {
    private lateinit var server: Process

    @Before
    fun start() {
        val port = ServerSocket(0).use { it.localPort }
        server = ProcessBuilder("python3", "stubs/music-api/server.py", "--port", port.toString())
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "stand-in server did not start" }
            Thread.sleep(50)
        }
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:$port/")
    }

    @After
    fun stop() {
        // The stored session outlives this test in the process's preferences; later tests start signed out.
        runBlocking { AppPreferences(ApplicationProvider.getApplicationContext()).clearSession() }
        System.clearProperty(ApiServer.PROPERTY)
        server.destroy()
    }

    /** Runs the main looper until [done] holds, as the view models' coroutines resume there. */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPlaylistMadeInTheFormIsListed() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val preferences = AppPreferences(context)
        val json = Json { ignoreUnknownKeys = true }
        val client = OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor(preferences)).build()
        val api = Retrofit.Builder()
            .baseUrl(ApiServer.baseUrl("https://music-service.example/"))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(MusicSaraApi::class.java)
        val signedIn = runBlocking { DefaultAuthRepository(api).register("mixer", "mixer@mail.example", "secret123") }
        runBlocking { preferences.storeSession(signedIn.session!!) }
        val bootstrap = DefaultBootstrapRepository(
            api,
            AppearanceStore(context, json, IntroLogoCache(context, client)),
            AppTextStore(context, json),
            ErrorReporter(context) { api },
        )
        val viewModel = MyPlaylistsViewModel(DefaultMusicRepository(api), bootstrap, preferences, NoticeCenter())
        awaitMain { viewModel.userToken.isNotBlank() && !viewModel.uiState.value.isLoading }
        assertTrue(viewModel.uiState.value.items.isEmpty())

        viewModel.openCreateForm()
        assertTrue(viewModel.formState.value.visible)
        viewModel.submitForm(viewModel.formState.value.copy(name = " Road Mix ", isPublic = true), "Road Mix")

        awaitMain { viewModel.uiState.value.items.isNotEmpty() }
        assertEquals(listOf("Road Mix"), viewModel.uiState.value.items.map { it.name })
        assertTrue(viewModel.uiState.value.items.single().isPublic)
        assertFalse(viewModel.formState.value.visible)
    }
}
