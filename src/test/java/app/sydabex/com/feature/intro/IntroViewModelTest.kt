/*
 * Runs IntroViewModel on a MusicApiStub whose data file is edited to announce a forced update. The
 * music, bootstrap, analytics and auth repositories all use the same API, and they share one
 * AppPreferences. awaitStart waits for the config load and for the analytics ping's day to be
 * stored before any assertion. Once the update info shows version 1.2, dismissing it must not make
 * the intro ready to enter main.
 */
package app.sydabex.com.feature.intro

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.analytics.AnalyticsRepository
import app.sydabex.com.core.analytics.DeviceInfoProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The analytics repository and awaitStart both use this instance, so the awaited ping day is
     * the one the view model stored.
     */
    private val preferences = AppPreferences(context)

    /**
     * Waits for the config and for the day's session ping to be stored: the ping's write runs its
     * edit on the main looper, which must not be left half done for the next test.
     */
    private fun awaitStart(intro: IntroViewModel) = MusicApiStub.awaitMain {
        // The stored ping day is compared with today's LocalDate as ISO text, so the wait ends
        // only once today's ping has been saved.
        !intro.uiState.value.isLoading &&
            runBlocking { preferences.analyticsLastPingDay.first() } == LocalDate.now().toString()
    }

    /**
     * Builds a fresh view model whose repositories all talk to the given stub.
     */
    private fun introOn(stub: MusicApiStub): IntroViewModel {
        val json = Json { ignoreUnknownKeys = true }
        val bootstrap = DefaultBootstrapRepository(
            stub.api,
            AppearanceStore(context, json, IntroLogoCache(context, OkHttpClient())),
            AppTextStore(context, json),
            ErrorReporter(context) { stub.api },
        )
        return IntroViewModel(
            DefaultMusicRepository(stub.api),
            bootstrap,
            AnalyticsRepository(stub.api, DeviceInfoProvider(context), preferences),
            DefaultAuthRepository(stub.api),
            preferences,
        )
    }

    @Test
    fun aForcedUpdateHoldsTheIntro() {
        // The edited data goes to a temp file, so the shared data.json under stubs/music-api stays
        // untouched.
        val data = File.createTempFile("music-api", ".json")
        // replace changes the data only if it holds this exact app_update text. Otherwise the data
        // passes through unchanged and the version assertion fails.
        data.writeText(
            File("stubs/music-api/data.json").readText().replace(
                """"app_update": {"version": "1.1.0", "message": "", "link": "", "active": false, "force_update": false}""",
                """"app_update": {"version": "1.2", "message": "", "link": "", "active": true, "force_update": true}""",
            ),
        )
        MusicApiStub(data).use { stub ->
            val intro = introOn(stub)
            awaitStart(intro)
            assertEquals("1.2", intro.uiState.value.updateInfo?.version)
            intro.dismissUpdate()
            // With force_update true, dismissing the update must not make the intro ready to enter
            // main.
            assertFalse(intro.uiState.value.isReadyToEnterMain)
        }
        // use has already closed the stub, so the temp file is no longer being read when it is
        // deleted.
        data.delete()
    }
}
