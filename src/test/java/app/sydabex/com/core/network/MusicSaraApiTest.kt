/*
 * Tests the Retrofit API and DefaultMusicRepository against a local HttpServer, reached by setting
 * ApiServer.PROPERTY so that ApiServer.baseUrl yields it instead of the fallback given. The
 * handler records each request as method, URI and body in requests, answers the archive route with
 * a fixed page and every other path with a refusal, and uses the status field for all. The tests
 * cover reading an archive page, a refused playlist creation carrying the server's message, and
 * which 5xx responses ErrorReportingInterceptor reports.
 */
package app.sydabex.com.core.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.errors.ErrorReporter
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicSaraApiTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = mutableListOf<String>()
    private var status = 200

    @Before
    fun start() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestURI} $body"
            val answer = when (exchange.requestURI.path) {
                "/wp-json/mobile/v1/archive" ->
                    """{"items":[{"id":7,"title":"Song","artists":[{"id":3,"name":"Singer"}],"stream_url":"http://x/7.mp3"},{"title":"no id"}],
                       "pagination":{"current_page":1,"total_pages":2}}"""
                else -> """{"success":false,"message":"refused"}"""
            }.toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        // Cleared in stop, so each test sees only its own server.
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        System.clearProperty(ApiServer.PROPERTY)
        server.stop(0)
    }

    /**
     * ignoreUnknownKeys lets the converter skip fields the models do not declare, such as
     * stream_url here if unmodelled.
     */
    private fun api(client: OkHttpClient = OkHttpClient()): MusicSaraApi = Retrofit.Builder()
        .baseUrl(ApiServer.baseUrl("https://music-service.example/"))
        .client(client)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(MusicSaraApi::class.java)

    private fun repository() = DefaultMusicRepository(api())

    @Test
    fun archiveIsReadFromTheConfiguredServer() = runBlocking {
        val page = repository().loadArchivePage(mapOf("genre" to "pop"), page = 1, perPage = 20)
        assertEquals(listOf(7L), page.items.map { it.id })
        // The subtitle is built from the artists' names, here the single "Singer".
        assertEquals("Singer", page.items.single().subtitle)
        // With current_page 1 of total_pages 2, nextPage is 2.
        assertEquals(2, page.nextPage)
        assertTrue(requests.single(), requests.single().startsWith("GET /wp-json/mobile/v1/archive?"))
        assertTrue(requests.single().contains("genre=pop"))
    }

    @Test
    fun aRefusedChangeCarriesTheServerMessage() = runBlocking {
        // runCatching keeps the refusal as a value so its message can be compared with the
        // server's "refused".
        val error = runCatching { repository().createPlaylist("Mix", "", isPublic = true) }.exceptionOrNull()
        assertEquals("refused", error?.message)
        val request = requests.single()
        assertTrue(request, request.startsWith("POST /wp-json/mobile/v1/create-playlist"))
        // isPublic = true is sent in the JSON body as the string "1".
        assertTrue(request, request.contains("\"name\":\"Mix\"") && request.contains("\"is_public\":\"1\""))
    }

    /** A 5xx is reported, except one from the reporting route itself, which would only queue a report for it. */
    @Test
    fun serverErrorsAreReportedButNotTheReportingRoutesOwn() = runBlocking {
        status = 500
        val context = ApplicationProvider.getApplicationContext<Application>()
        // api is lateinit because the reporter reads it through a lambda while the client that
        // builds api needs the reporter; the lambda only runs after the assignment.
        lateinit var api: MusicSaraApi
        val reporter = ErrorReporter(context) { api }
        api = api(OkHttpClient.Builder().addInterceptor(ErrorReportingInterceptor(reporter)).build())
        // Both calls fail with 500; runCatching lets the test go on to inspect the queue.
        runCatching { api.trackErrors(JsonObject(emptyMap())) }
        runCatching { api.vipData() }
        // A crash writes what is pending to the queue at once.
        reporter.recordCrash(Thread.currentThread(), IllegalStateException("crash"))
        // The queue file under filesDir is read as text; a reported request shows in it by method
        // and path.
        val queued = File(context.filesDir, "error_reports/queue.jsonl").readText()
        assertTrue(queued, "GET /wp-json/mobile/v1/vip-data" in queued)
        // Nothing from the trackErrors call is queued, though it failed with the same 500.
        assertFalse(queued, "/track" in queued)
    }
}
