/*
 * Checks that SentryEnvelopeSender posts a captured event to a local HTTP server as a three-line
 * envelope and turns the server's status into a success or failure result. The server's handler
 * records each request body in received and answers with the current status, which a test can
 * change before it sends. The sender is pointed at that server through the Tapsell config storage.
 * JUnit builds a new instance for each test, so each test sees only its own requests.
 */
package ir.tapsell.mediation.sentry

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.sentry.internal.DeviceInfoCollector
import ir.tapsell.mediation.sentry.internal.SentryCollectorFactory
import ir.tapsell.mediation.sentry.internal.SentryConfig
import ir.tapsell.mediation.sentry.internal.SentryEnvelopeSender
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SentryEnvelopeSenderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = mutableListOf<String>()
    private var status = 200

    private val sender: SentryEnvelopeSender = run {
        server.createContext("/api/1/envelope/") { exchange ->
            received += exchange.requestBody.readBytes().decodeToString()
            // A length of -1 sends no response body, so only the status tells the sender whether
            // the envelope was taken.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        val core = CoreComponentImpl(context)
        val config = SentryConfig(core.tapsellConfig())
        // The port is known here because create already bound the socket.
        core.tapsellConfig().storage["sentryEnvelopeUrl"] = "http://127.0.0.1:${server.address.port}/api/1/envelope/"
        core.tapsellConfig().storage["sentryDsn"] = "dsn"
        val collectors = SentryCollectorFactory(
            config, ApplicationInfoHelper(context), core.deviceInfoModelProvider(),
            DeviceInfoCollector(DeviceInfoHelper(context), context), core.gmsHelperProvider.get(),
            DeviceIdHelper(context), context
        )
        SentryEnvelopeSender(core.tapsellMoshi(), core.serviceGenerator(), collectors, config)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun anErrorGoesOutAsAnEnvelopeOfThreeJsonLines() {
        val error = IllegalStateException("outer", IllegalArgumentException("inner"))

        val result = runBlocking { sender.captureEvent(null, LogLevel.ERROR, mapOf("Count" to 2L), error) }

        // The failure's text is the assertion message, so a failed send shows its cause.
        assertTrue(result.exceptionOrNull()?.toString(), result.isSuccess)
        // single() also checks that exactly one request was made: an envelope header, an item
        // header and the event itself.
        val lines = received.single().split("\n")
        assertEquals(3, lines.size)
        assertEquals("dsn", JSONObject(lines[0]).getString("dsn"))
        assertEquals("event", JSONObject(lines[1]).getString("type"))
        val event = JSONObject(lines[2])
        assertEquals("error", event.getString("level"))
        // The message argument was null, so the event's message is expected to come from the outer
        // exception.
        assertEquals("outer", event.getString("message"))
        assertEquals(2, event.getJSONObject("extra").getInt("Count"))
        val exceptions = event.getJSONObject("exception").getJSONArray("values")
        // Both the exception and its cause are listed, with the cause second.
        assertEquals(2, exceptions.length())
        assertEquals("inner", exceptions.getJSONObject(1).getString("value"))
    }

    @Test
    fun aRejectedEnvelopeIsAFailure() {
        status = 500
        val result = runBlocking { sender.captureEvent("boom", LogLevel.WTF, emptyMap(), null) }
        assertTrue(result.isFailure)
        // The body is still sent on a 500, and the WTF level is expected to go out as fatal.
        assertEquals("fatal", JSONObject(received.single().split("\n")[2]).getString("level"))
    }
}
