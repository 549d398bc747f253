package app.sydabex.com

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.preferences.dataStore
import app.sydabex.com.feature.MusicApiStub
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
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

    /** The stand-in's posts (songs, albums, the video). */
    val posts: List<JSONObject> by lazy { data.getJSONArray("posts").let { posts -> (0 until posts.length()).map(posts::getJSONObject) } }

    /** The stand-in's newest song, which the home feed's first section lists. */
    val newestSong: String by lazy {
        posts.filter { it.getString("type") == "music" }
            .maxBy { it.getString("date") }
            .getString("title")
    }

    /** The app's singleton graph: its repositories reach the stand-in as the signed-in user. */
    val graph: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
        get() = ApplicationProvider.getApplicationContext<MusicSaraApp>().generatedComponent()
            as `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`

    /**
     * Starts MainActivity, with [intent] when given, and unless [home] is false (a link that opens
     * a page over the feed) waits until the intro has handed over to the home feed (its first
     * section's title shows).
     */
    fun launch(intent: Intent? = null, home: Boolean = true): ActivityScenario<MainActivity> {
        val started = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<MainActivity>(intent)
        scenario = started
        if (home) waitFor(data.getJSONArray("home_sections").getJSONObject(0).getString("title"))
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

    /**
     * Taps the first node that shows [text], once it shows, at [height] of the way down it (a
     * finger on the upper part of its words lands where a bar above may cover it).
     */
    fun tap(text: String, substring: Boolean = false, height: Float = 0.5f) {
        waitFor(text, substring).performTouchInput { click(percentOffset(0.5f, height)) }
        compose.waitForIdle()
    }

    /** Waits until a node described as [description] (an icon) shows. */
    fun waitForIcon(description: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps the first node described as [description] (an icon button), once it shows. */
    fun tapIcon(description: String) {
        waitForIcon(description)
        compose.onAllNodesWithContentDescription(description, useUnmergedTree = true).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Waits until [text] shows on the screen (a closed drawer and the page left behind also hold texts) and returns its first node. */
    fun seen(text: String): SemanticsNodeInteraction {
        val shown = { onScreen(text, compose.onAllNodes(isRoot()).fetchSemanticsNodes().first().boundsInRoot.right) }
        compose.waitUntil(20_000) { compose.onAllNodes(shown(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(shown(), useUnmergedTree = true).onFirst()
    }

    /** Taps [text] where it shows on the screen. */
    fun tapSeen(text: String) {
        seen(text).performClick()
        compose.waitForIdle()
    }

    /**
     * Presses the row, card or button that holds [text] (the [index]-th of them), which may lie
     * under the mini player or the bottom bar, with [action] (a tap unless told).
     */
    fun press(
        text: String,
        index: Int = 0,
        action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick,
    ) {
        val row = hasText(text) and hasClickAction()
        compose.waitUntil(20_000) { compose.onAllNodes(row).fetchSemanticsNodes().size > index }
        compose.onAllNodes(row)[index].performSemanticsAction(action)
        compose.waitForIdle()
    }

    /**
     * Scrolls a list on the screen that holds [text] until it shows; false when none holds it yet.
     * The lists are asked for anew on each call: a node collection keeps the nodes it found first.
     */
    fun scrollsTo(text: String, substring: Boolean = false): Boolean {
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        return lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text, substring)) }.isSuccess }
    }

    /** Scrolls the list that holds [text] (a lazy list composes only what shows) until it shows. */
    fun scrollTo(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        scrollsTo(text, substring)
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

    /**
     * The player and the preferences outlive the test in the process: the player stops, and the
     * preferences are cleared, so the next test starts signed out, with its free plays, likes,
     * follows and settings as on a first start. The clearing runs off the main thread while the
     * main looper runs (the app's own edits may wait on it) and queues behind the edits the app
     * started, so none is left half done.
     */
    @After
    fun finish() {
        if (scenario != null) graph.providePlayerControllerProvider.get().stop()
        scenario?.close()
        val cleared = AtomicBoolean(false)
        thread { runBlocking { ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it.clear() } }; cleared.set(true) }
        MusicApiStub.awaitMain { cleared.get() }
    }

    companion object {
        private lateinit var stub: MusicApiStub

        @BeforeClass @JvmStatic fun startServer() { stub = MusicApiStub() }

        @AfterClass @JvmStatic fun stopServer() { stub.close() }
    }
}

/** A node that shows [text] and lies on the screen, whose width is [width]. */
private fun onScreen(text: String, width: Float) = SemanticsMatcher("\"$text\" on the screen") { node ->
    val bounds = node.boundsInRoot
    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
        bounds.width > 0 && bounds.left < width && bounds.top >= 0
}
