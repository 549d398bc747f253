package app.sydabex.com

import app.sydabex.com.core.network.ApiServer
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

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
