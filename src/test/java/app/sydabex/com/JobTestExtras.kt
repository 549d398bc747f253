package app.sydabex.com

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/*
 * Helpers of the job tests beside the shared fixture (AppJobTest), for the lead to fold into it:
 * texts on the screen (a closed drawer and the page left behind also hold texts), a tap on a row
 * that the mini player or the bottom bar covers, the app's own graph, the requests the stand-in
 * keeps no trace of, and putting back what a job leaves in the preferences.
 */

/** A node that shows [text] and lies on the screen, whose width is [width]. */
private fun onScreen(text: String, width: Float) = SemanticsMatcher("\"$text\" on the screen") { node ->
    val bounds = node.boundsInRoot
    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
        bounds.width > 0 && bounds.left < width && bounds.top >= 0
}

/** Waits until [text] shows on the screen and returns its first node. */
fun AppJobTest.seen(text: String): SemanticsNodeInteraction {
    val shown = { onScreen(text, compose.onAllNodes(isRoot()).fetchSemanticsNodes().first().boundsInRoot.right) }
    compose.waitUntil(20_000) { compose.onAllNodes(shown(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    return compose.onAllNodes(shown(), useUnmergedTree = true).onFirst()
}

/** Taps [text] where it shows on the screen. */
fun AppJobTest.tapSeen(text: String) {
    seen(text).performClick()
    compose.waitForIdle()
}

/** Presses the row or button that holds [text], which may lie under the mini player or the bottom bar. */
fun AppJobTest.press(text: String) {
    val row = hasText(text) and hasClickAction()
    compose.waitUntil(20_000) { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(row).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    compose.waitForIdle()
}

/** The app's singleton graph: its repositories reach the stand-in as the signed-in user. */
val graph: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
    get() = ApplicationProvider.getApplicationContext<MusicSaraApp>().generatedComponent()
        as `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`

/**
 * Writes to the preferences, which outlive a test in this process, off the main thread while the
 * main looper runs (the app's own edits may wait on it).
 */
fun AppJobTest.putBack(write: suspend AppPreferences.() -> Unit) {
    val done = AtomicBoolean(false)
    thread { runBlocking { preferences.write() }; done.set(true) }
    MusicApiStub.awaitMain { done.get() }
}

/** Stops the player and starts the free plays over, for the tests that run after a job that played. */
fun AppJobTest.stopPlayback() {
    compose.runOnIdle { graph.providePlayerControllerProvider.get().stop() }
    MusicApiStub.settle(preferences)
    putBack { syncFreeSinglePlayWindow(0, 0) }
}

/**
 * Stands between the app and the stand-in server and keeps each request's path and body, for what
 * the stand-in takes without showing it again (push tokens, error reports). Start it after the
 * fixture's server and before the application, whose clients read the address it sets.
 */
class RequestRecorder : AutoCloseable {
    private val target = ApiServer.baseUrl("")
    val requests = CopyOnWriteArrayList<String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            requests += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("X-USER-TOKEN").orEmpty()} ${String(body)}"
            val call = URL(target + exchange.requestURI.toString().removePrefix("/")).openConnection() as HttpURLConnection
            call.requestMethod = exchange.requestMethod
            exchange.requestHeaders.filterKeys { it != "Host" && it != "Content-length" }
                .forEach { (name, values) -> call.setRequestProperty(name, values.joinToString(",")) }
            if (body.isNotEmpty()) call.apply { doOutput = true }.outputStream.use { it.write(body) }
            val answer = (if (call.responseCode < 400) call.inputStream else call.errorStream)?.readBytes() ?: ByteArray(0)
            call.contentType?.let { exchange.responseHeaders["Content-Type"] = it }
            exchange.sendResponseHeaders(call.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    init { System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:${http.address.port}/") }

    override fun close() {
        System.setProperty(ApiServer.PROPERTY, target)
        http.stop(0)
    }
}
