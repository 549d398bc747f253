package app.sydabex.com.feature

import android.os.Looper
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.network.AuthHeaderInterceptor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.preferences.AppPreferences
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * Runs stubs/music-api/server.py on a free port, over [data] when given, and points the app at it.
 * Its start waits without the main looper, so a test may start it before the application.
 */
class MusicApiStub(data: File? = null) : AutoCloseable {
    private val port = ServerSocket(0).use { it.localPort }
    private val process = ProcessBuilder(
        listOfNotNull("python3", "stubs/music-api/server.py", "--port", "$port", data?.let { "--data" }, data?.path),
    ).redirectErrorStream(true).start()

    /** What the server printed, such as the one-time sign-in codes it prints instead of sending an SMS. */
    val output = CopyOnWriteArrayList<String>()

    init {
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine { output += it } }
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "music-api stub did not start" }
            Thread.sleep(50)
        }
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:$port/")
    }

    val api: MusicSaraApi = retrofit(OkHttpClient(), Json { ignoreUnknownKeys = true })

    /** The app's API over the app's own auth header, as the running program builds it. */
    fun api(preferences: AppPreferences, json: Json = Json { ignoreUnknownKeys = true }): MusicSaraApi =
        retrofit(OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor(preferences)).build(), json)

    private fun retrofit(client: OkHttpClient, json: Json) = Retrofit.Builder()
        .baseUrl(ApiServer.baseUrl("https://music-service.example/"))
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(MusicSaraApi::class.java)

    override fun close() {
        System.clearProperty(ApiServer.PROPERTY)
        process.destroy()
    }

    companion object {
        /**
         * Runs the main looper, where view-model coroutines resume, until [done] holds, for work
         * that hops between threads. The looper's clock moves on as the wait goes, so delays on
         * the main thread pass too.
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
