/*
 * Buys a plan from a MusicApiStub server with a freshly registered, stored session.
 * SubscriptionPurchaseViewModel loads its token and plans, and pay() emits one payment link.
 * SubscriptionTransactionsViewModel then lists a single pending transaction.
 * PaymentResultViewModel, built over AccessPolicyRepository and a bootstrap repository, checks a
 * paid result and settles on PendingActivation. Each test gets a new server, and teardown clears
 * the stored session before closing the server, so later tests in the process start signed out.
 */
package app.sydabex.com.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Buying a plan from the stand-in server: a payment link and a pending transaction, never an active plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionTest {
    private lateinit var server: MusicApiStub

    @Before
    fun start() {
        server = MusicApiStub()
    }

    @After
    fun stop() {
        // The clearing goes through a new AppPreferences on the same application context, as the
        // test's own instance is local to the test method.
        runBlocking { AppPreferences(ApplicationProvider.getApplicationContext()).clearSession() }
        server.close()
    }

    @Test
    fun aPaymentLinkLeavesThePlanToTheServer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val preferences = AppPreferences(context)
        // ignoreUnknownKeys lets responses carry fields the models lack; this one Json instance
        // serves the api, the appearance and text stores and the media resolver.
        val json = Json { ignoreUnknownKeys = true }
        val api = server.api(preferences, json)
        val signedIn = runBlocking { DefaultAuthRepository(api).register("buyer", "buyer@mail.example", "secret123") }
        // Stored before any view model is made, so each of them starts out with a signed-in user.
        runBlocking { preferences.storeSession(signedIn.session!!) }
        val repository = DefaultMusicRepository(api)

        val purchase = SubscriptionPurchaseViewModel(repository, preferences)
        // Both conditions are awaited, so selectedPlanId is read from the loaded plans and not
        // from the state before loading ends.
        MusicApiStub.awaitMain { purchase.uiState.value.token.isNotBlank() && !purchase.uiState.value.isLoading }
        assertEquals("p1m", purchase.uiState.value.selectedPlanId)
        val links = mutableListOf<String>()
        val collector = CoroutineScope(Dispatchers.Main.immediate)
        // The collector runs on Main.immediate and subscribes before pay(), so the link pay()
        // emits on the main thread is caught.
        collector.launch { purchase.paymentUrls.collect { links += it } }
        purchase.pay()
        MusicApiStub.awaitMain { links.isNotEmpty() }
        // single() also fails if pay() emitted more than one link.
        assertTrue(links.single().contains("/pay/"))
        collector.cancel()

        val transactions = SubscriptionTransactionsViewModel(repository, preferences)
        MusicApiStub.awaitMain { transactions.uiState.value.items.isNotEmpty() }
        // single() requires exactly one transaction, created by the pay() above.
        assertEquals("pending", transactions.uiState.value.items.single().status)

        // A result link that says "paid" is checked with the server, which activates nothing.
        val bootstrap = DefaultBootstrapRepository(
            api,
            AppearanceStore(context, json, IntroLogoCache(context, OkHttpClient())),
            AppTextStore(context, json),
            ErrorReporter(context) { api },
        )
        val policy = AccessPolicyRepository(bootstrap, preferences, MediaUrlResolver(OkHttpClient(), json, preferences))
        val result = PaymentResultViewModel(policy)
        result.start(true, "")
        // Verifying lasts while the server is asked; the wait ends on any other phase, and the
        // assert below then accepts only PendingActivation.
        MusicApiStub.awaitMain { result.state.value.phase != PaymentResultPhase.Verifying }
        assertEquals(PaymentResultPhase.PendingActivation, result.state.value.phase)
    }
}
