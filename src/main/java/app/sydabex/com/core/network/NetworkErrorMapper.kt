/*
 * Turns failures into UI error text and pulls a readable server message out of HTTP error bodies.
 * toUiErrorMessage picks the title and details by exception kind and keeps the caller's fallback
 * message. For HTTP errors it parses the body as JSON and searches it recursively for a message.
 * userMessageOr only tells offline errors apart from everything else.
 */
package app.sydabex.com.core.network

import app.sydabex.com.core.text.tx
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import retrofit2.HttpException

fun Throwable.toUiErrorMessage(
    fallbackTitle: String,
    fallbackMessage: String,
): UiErrorMessage {
    // OfflineException is matched first; any other IOException, including the listed subtypes,
    // shares the connection-problem text.
    return when (this) {
        is OfflineException -> UiErrorMessage(
            title = tx("common.offline_title", "حالت آفلاین"),
            message = fallbackMessage,
            details = tx("common.offline_action", "شما آفلاین هستید. برای استفاده از این قابلیت به اینترنت متصل شوید."),
        )
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is SSLException,
        is IOException,
        -> UiErrorMessage(
            title = tx("common.6f1cd5", "مشکل در اتصال"),
            message = fallbackMessage,
            details = tx("common.bf19d6", "اتصال به سرور برقرار نشد. اینترنت یا در دسترس بودن سرور را بررسی کنید."),
        )

        is HttpException -> {
            // Reading the error body consumes it; a missing response or body yields an empty
            // string.
            val raw = response()?.errorBody()?.string().orEmpty()
            // Tries the message found in the parsed JSON first, then the first 280 characters of
            // the raw body, then the exception's own message.
            val serverMessage = raw
                .takeIf { it.isNotBlank() }
                ?.let { body -> runCatching { errorParserJson.parseToJsonElement(body) }.getOrNull() }
                ?.let { root -> root.extractMessageCandidate() }
                ?: raw.trim().takeIf { it.isNotBlank() }?.take(280)
                ?: message().takeIf { it.isNotBlank() }

            UiErrorMessage(
                title = tx("common.05026e", "خطای وب\u200cسرویس"),
                message = fallbackMessage,
                details = buildString {
                    append(tx("common.a20193", "کد خطا: {code}", "code" to code()))
                    if (!serverMessage.isNullOrBlank()) {
                        append("\n")
                        append(serverMessage)
                    }
                },
            )
        }

        else -> UiErrorMessage(
            title = fallbackTitle,
            message = fallbackMessage,
            details = message?.takeIf { it.isNotBlank() },
        )
    }
}

fun Throwable?.userMessageOr(fallback: String): String {
    // Walks up to six levels of causes looking for an OfflineException.
    var current: Throwable? = this
    // Checks the receiver plus at most five causes; a null link returns the fallback before the
    // count runs out.
    repeat(6) {
        val candidate = current ?: return fallback
        when (candidate) {
            is OfflineException -> return tx("common.offline_action", "شما آفلاین هستید. برای استفاده از این قابلیت به اینترنت متصل شوید.")
        }
        current = candidate.cause
    }
    return fallback
}

private val errorParserJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

private fun JsonElement.extractMessageCandidate(): String? {
    return when (this) {
        is JsonObject -> {
            // Example: {"errors":[{"message":"Bad id"}]} has no top-level string field, so the
            // errors array is searched and its first object yields "Bad id". All candidates are
            // computed eagerly, then the first non-blank one wins.
            val directCandidates = listOf(
                stringField("message"),
                stringField("error"),
                stringField("detail"),
                stringField("error_description"),
                this["errors"]?.extractMessageCandidate(),
                this["data"]?.extractMessageCandidate(),
            )
            directCandidates.firstOrNull { !it.isNullOrBlank() }
        }

        is JsonArray -> {
            // Each element is searched recursively and the first non-null result is kept, so
            // nesting at any depth is handled.
            mapNotNull { it.extractMessageCandidate() }
                .firstOrNull { it.isNotBlank() }
        }

        else -> {
            (this as? JsonPrimitive)?.contentOrNull
                ?.trim()
                ?.takeIf { it.isNotBlank() }
        }
    }
}

private fun JsonObject.stringField(key: String): String? {
    val element = this[key] ?: return null
    // Only primitive values count; a JSON null, object or array under the key gives null.
    return (element as? JsonPrimitive)?.contentOrNull?.trim()?.takeIf { it.isNotBlank() }
}
