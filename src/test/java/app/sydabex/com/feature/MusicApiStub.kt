package app.sydabex.com.feature

import android.os.Looper
import app.sydabex.com.core.preferences.AppPreferences
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.network.MusicSaraApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.File
import java.time.Duration
import java.net.ServerSocket
import java.net.Socket
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** Runs stubs/music-api/server.py on a free port, over [data] when given, and points the app at it. */
class MusicApiStub(data: File? = null) : AutoCloseable {
    private val port = ServerSocket(0).use { it.localPort }
    private val process = ProcessBuilder(
        listOfNotNull("python3", "stubs/music-api/server.py", "--port", "$port", data?.let { "--data" }, data?.path),
    ).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()

    init {
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "music-api stub did not start" }
            Thread.sleep(50)
        }
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:$port/")
    }

    val api: MusicSaraApi = Retrofit.Builder()
        .baseUrl(ApiServer.baseUrl("https://music-service.example/"))
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(MusicSaraApi::class.java)

    override fun close() {
        System.clearProperty(ApiServer.PROPERTY)
        process.destroy()
    }

    companion object {
        /**
         * Waits until the preferences have taken one more write. A write queues behind those the
         * code under test started, whose edits run on the main looper, so none is left half done
         * for the next test.
         */
        fun settle(preferences: AppPreferences) {
            val done = AtomicBoolean(false)
            thread { runBlocking { preferences.clearSearchHistory() }; done.set(true) }
            awaitMain { done.get() }
        }

        /**
         * Runs the main looper until [done] holds, for work that hops between threads. The
         * looper's clock moves on as the wait goes, so delays on the main thread pass too.
         */
        fun awaitMain(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
    }
}
