/*
 * Signs in by one-time code through ProfileAuthViewModel, reading the code from MusicApiStub's
 * output lines. The view model gets an auth repository, the shared AppPreferences, an
 * OtpSmsRetriever and an AccessPolicyRepository, all built on the same API and Json. Each message
 * is detected by messageNonce rising past its last value, so a new message is seen even when its
 * kind matches the one before. A wrong code must leave no session and authSuccessNonce at 0. The
 * right code must store a session with a non-blank token.
 */
package app.sydabex.com.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.auth.OtpSmsRetriever
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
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

/** Signing in with the one-time code that the stand-in server prints instead of sending an SMS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileAuthViewModelTest {
    private lateinit var server: MusicApiStub

    @Before
    fun start() {
        server = MusicApiStub()
    }

    @After
    fun stop() {
        // Clearing the session keeps a signed-in state from reaching later tests.
        runBlocking { AppPreferences(ApplicationProvider.getApplicationContext()).clearSession() }
        server.close()
    }

    @Test
    fun theSentCodeSignsInAndAWrongOneDoesNot() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val preferences = AppPreferences(context)
        val json = Json { ignoreUnknownKeys = true }
        val api = server.api(preferences, json)
        val bootstrap = DefaultBootstrapRepository(
            api,
            AppearanceStore(context, json, IntroLogoCache(context, OkHttpClient())),
            AppTextStore(context, json),
            ErrorReporter(context) { api },
        )
        val viewModel = ProfileAuthViewModel(
            DefaultAuthRepository(api),
            preferences,
            OtpSmsRetriever(context),
            AccessPolicyRepository(bootstrap, preferences, MediaUrlResolver(OkHttpClient(), json, preferences)),
        )

        // Persian digits and spaces are typed; the normalized number is what gets the code.
        viewModel.sendOtp("۰۹۱۲ ۱۲۳ ۴۵۶۷")
        // messageNonce above 0 shows that a message was posted for this send.
        MusicApiStub.awaitMain { !viewModel.uiState.value.isLoading && viewModel.uiState.value.messageNonce > 0 }
        assertEquals(AuthMessageKind.Success, viewModel.uiState.value.messageKind)
        // The number reaches otpSentPhone as 11 ASCII digits with the spaces removed.
        assertEquals("09121234567", viewModel.uiState.value.otpSentPhone)
        // The stub prints a line naming the number, and the capture group takes the digits after
        // the colon.
        val codeLine = Regex("sign-in code for 09121234567: (\\d+)")
        MusicApiStub.awaitMain { server.output.any { codeLine.containsMatchIn(it) } }
        // firstNotNullOf returns the first matching line's code. It would throw if no line
        // matched, which the wait above rules out.
        val code = server.output.firstNotNullOf { codeLine.find(it)?.groupValues?.get(1) }

        // The current nonce is saved so the next wait needs a newer message than the send's.
        val sent = viewModel.uiState.value.messageNonce
        // The wrong code always differs from the real one: 11111 if the real code is 00000,
        // otherwise 00000.
        viewModel.verifyOtp("09121234567", if (code == "00000") "11111" else "00000")
        MusicApiStub.awaitMain { !viewModel.uiState.value.isLoading && viewModel.uiState.value.messageNonce > sent }
        assertEquals(AuthMessageKind.Error, viewModel.uiState.value.messageKind)
        assertEquals(0L, viewModel.uiState.value.authSuccessNonce)
        // A rejected code must leave no stored session.
        assertFalse(preferences.peekSession().isLoggedIn)

        viewModel.verifyOtp("09121234567", code)
        // The test waits for both the nonce and the stored session, because they may change at
        // different moments.
        MusicApiStub.awaitMain { viewModel.uiState.value.authSuccessNonce > 0L && preferences.peekSession().isLoggedIn }
        assertEquals(AuthMessageKind.Success, viewModel.uiState.value.messageKind)
        assertTrue(preferences.peekSession().userToken.isNotBlank())
    }
}
