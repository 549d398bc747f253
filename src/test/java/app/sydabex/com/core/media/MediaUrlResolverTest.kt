/*
 * Tests MediaUrlResolver against a local HttpServer standing in for the resolve route: every
 * request bumps resolves, must carry purpose=stream in its query, and gets the current status and
 * body fields as its answer. Each test sets status and body before resolving, and resolves shows
 * how many calls reached the server. One test covers caching of a granted URL and links that need
 * no resolving; the other covers how a refusal surfaces as MediaAccessDeniedException.
 */
package app.sydabex.com.core.media

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.preferences.AppPreferences
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaUrlResolverTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val resolves = AtomicInteger()
    private var status = 200
    private var body = ""
    private lateinit var base: String

    @Before
    fun startServer() {
        server.createContext("/") { exchange ->
            resolves.incrementAndGet()
            assertTrue(exchange.requestURI.query.contains("purpose=stream"))
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/"
        // Set for each test and cleared in stopServer, so the value does not carry over into other
        // tests.
        System.setProperty("musicsara.api", base)
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("musicsara.api")
    }

    private fun resolver() = MediaUrlResolver(
        OkHttpClient(),
        Json,
        AppPreferences(ApplicationProvider.getApplicationContext()),
    )

    @Test
    fun gatedLinkIsResolvedOnceAndItsGrantReused() = runBlocking {
        val link = base + "wp-json/mobile/v1/media/resolve?post=5"
        // The answer grants a direct URL with a grant id and an expiry in seconds.
        body = """{"ok":true,"url":"${base}audio/5.mp3","grant":"g1","expires_in":900}"""
        val resolver = resolver()

        val first = resolver.resolve(link, MediaPurpose.Stream)
        val again = resolver.resolve(link, MediaPurpose.Stream)

        assertEquals(link, first.gatedUrl)
        assertEquals("${base}audio/5.mp3", first.url)
        // The second call returns the same object while resolves stays at 1, and peek hands it
        // back without a request.
        assertSame(first, again)
        assertSame(first, resolver.peek(link))
        assertEquals(1, resolves.get())
        // Links off the resolve route play as they are, without asking the server.
        assertEquals("${base}audio/6.mp3", resolver.resolve("${base}audio/6.mp3", MediaPurpose.Stream).url)
        assertEquals(1, resolves.get())
    }

    @Test
    fun refusalCarriesTheServersMessageAndIsFoundBehindPlaybackErrors() {
        // The same route given as a rest_route query parameter is also treated as gated, since the
        // request reaches the server and its 403 is turned into a denial.
        val link = base + "?rest_route=/mobile/v1/media/resolve&post=7"
        status = 403
        body = """{"ok":false,"code":"login","message":"Sign in first","requires_login":true}"""

        // resolveBlocking is the non-suspending form, so it can run inside assertThrows without
        // runBlocking.
        val denial = assertThrows(MediaAccessDeniedException::class.java) {
            resolver().resolveBlocking(link, MediaPurpose.Stream)
        }

        assertEquals("Sign in first", denial.message)
        assertTrue(denial.requiresLogin)
        // mediaAccessDenial finds the denial even when it is the cause of a cause, as when a load
        // failure wraps it.
        assertSame(denial, mediaAccessDenial(IOException("load failed", IOException(denial))))
    }
}
