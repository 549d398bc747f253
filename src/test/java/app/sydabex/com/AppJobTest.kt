package app.sydabex.com

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A job as a user reaches it: stubs/music-api runs on this machine for the test class (it starts
 * before the application, whose clients read its address), MusicSaraApp and MainActivity start as
 * the host starts them, and the helpers find, wait for and tap what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusicSaraApp::class)
abstract class AppJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    val server: MusicApiStub get() = stub

    val preferences by lazy { AppPreferences(ApplicationProvider.getApplicationContext()) }

    /** The stand-in's data.json, as the server reads it. */
    val data: JSONObject by lazy { JSONObject(File("stubs/music-api/data.json").readText()) }

    /**
     * Starts MainActivity, with [intent] when given, and waits until the intro has handed over to
     * the home feed (its first section's title shows).
     */
    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> {
        val started = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<MainActivity>(intent)
        scenario = started
        waitFor(data.getJSONArray("home_sections").getJSONObject(0).getString("title"))
        return started
    }

    /** The nodes that show [text] (a whole text, or a part of one with [substring]). */
    fun nodes(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true)

    fun shows(text: String, substring: Boolean = false) = nodes(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Waits until a node shows [text] and returns the first. */
    fun waitFor(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000): SemanticsNodeInteraction {
        compose.waitUntil(timeoutMillis) { shows(text, substring) }
        return nodes(text, substring).onFirst()
    }

    /** Taps the first node that shows [text], once it shows. */
    fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring).performClick()
        compose.waitForIdle()
    }

    /** Taps the first node described as [description] (an icon button), once it shows. */
    fun tapIcon(description: String) {
        compose.waitUntil(20_000) {
            compose.onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithContentDescription(description, useUnmergedTree = true).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Scrolls the list that holds [text] (a lazy list composes only what shows) until it shows. */
    fun scrollTo(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        for (i in lists.fetchSemanticsNodes().indices) {
            if (runCatching { lists[i].performScrollToNode(hasText(text, substring)) }.isSuccess) break
        }
        return waitFor(text, substring)
    }

    /** Types [text] into the [field]-th text field on the screen. */
    fun type(text: String, field: Int = 0) {
        compose.waitUntil(20_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > field }
        compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
        compose.waitForIdle()
    }

    /** Registers [name] on the stand-in and stores the session, as a sign-up does; call before [launch]. */
    fun signIn(name: String): UserSession {
        val session = runBlocking { DefaultAuthRepository(server.api).register(name, "$name@mail.example", "secret123") }.session!!
        runBlocking { preferences.storeSession(session) }
        return session
    }

    /** The preferences outlive the test in the process: the next test starts signed out. */
    @After
    fun finish() {
        scenario?.close()
        runBlocking { preferences.clearSession() }
        MusicApiStub.settle(preferences)
    }

    companion object {
        private lateinit var stub: MusicApiStub

        @BeforeClass @JvmStatic fun startServer() { stub = MusicApiStub() }

        @AfterClass @JvmStatic fun stopServer() { stub.close() }
    }
}
