package app.sydabex.com.feature.profile

import android.os.Looper
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.network.AuthHeaderInterceptor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.preferences.AppPreferences
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** Runs stubs/music-api/server.py on a free port for one test and points the app's API at it. */
class StandInServer {
    private val process: Process
    /** What the server printed, such as the one-time sign-in codes it sends instead of an SMS. */
    val output = CopyOnWriteArrayList<String>()

    init {
        val port = ServerSocket(0).use { it.localPort }
        process = ProcessBuilder("python3", "stubs/music-api/server.py", "--port", port.toString())
            .redirectErrorStream(true).start()
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine { output += it } }
        // A plain wait, without the main looper, so a test may start it before the application.
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:$port/")
    }

    /** The app's API over the app's own auth header, as the running program builds it. */
    fun api(preferences: AppPreferences, json: Json = Json { ignoreUnknownKeys = true }): MusicSaraApi {
        val client = OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor(preferences)).build()
        return Retrofit.Builder()
            .baseUrl(ApiServer.baseUrl("https://music-service.example/"))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(MusicSaraApi::class.java)
    }

    fun stop() {
        System.clearProperty(ApiServer.PROPERTY)
        process.destroy()
    }

    companion object {
        /** Runs the main looper, where view-model coroutines resume, until [done] holds. */
        fun await(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
