/*
 * Wraps the phone, username and registration calls to the auth API, and the device push-token
 * calls. Each auth call builds a string map, reads the reply as a JSON object, and turns it into
 * an OtpResult or AuthResult. When the server sends no message, a localized fallback is used
 * instead. verifyOtp, login and register first fetch the Firebase Cloud Messaging token and add it
 * under "fcm_token" only when it is non-blank. register can go on to call login, and the token
 * sync and removal calls ignore any failure.
 */
package app.sydabex.com.core.data

import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.text.tx
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

/**
 * Auth related API calls.
 */
public class DefaultAuthRepository(
    private val api: MusicSaraApi,
) {
    public suspend fun sendOtp(phone: String): OtpResult {
        val payload = mapOf(
            "phone" to phone,
            "web" to "false",
        )
        val raw = api.auth(payload)
        // If the reply cannot be read as an object, an empty object takes its place, so the checks
        // below need no null handling.
        val root = raw.jsonObjectOrNull() ?: JsonObject(emptyMap())
        val message = root.extractMessage().ifBlank {
            // The same success check also picks the fallback text, so the message always agrees
            // with the success flag in the result.
            if (root.isOtpDispatchSuccess()) tx("auth.e3889a", "کد تایید ارسال شد.")
            else tx("auth.f773a3", "خطا در ارسال کد تایید.")
        }
        return OtpResult(success = root.isOtpDispatchSuccess(), message = message)
    }

    public suspend fun verifyOtp(phone: String, otp: String): AuthResult {
        val token = currentFcmToken()
        val payload = mutableMapOf("phone" to phone, "web" to "false", "user_otp" to otp)
        if (token.isNotBlank()) {
            payload["fcm_token"] = token
        }
        val raw = api.auth(payload)
        val root = raw.jsonObjectOrNull() ?: JsonObject(emptyMap())
        // verifyOtp passes "200" and "202" as accepted codes, while login passes an empty set;
        // each also supplies its own failure text.
        return root.toAuthResult(
            setOf("200", "202"),
            tx("auth.670bc2", "کد تایید نامعتبر است."),
        )
    }

    public suspend fun login(username: String, password: String): AuthResult {
        val token = currentFcmToken()
        val payload = mutableMapOf("username" to username, "password" to password)
        if (token.isNotBlank()) {
            payload["fcm_token"] = token
        }
        val raw = api.loginByUsernameEmailPhone(payload)
        val root = raw.jsonObjectOrNull() ?: JsonObject(emptyMap())
        return root.toAuthResult(
            emptySet(),
            tx("auth.f9f453", "ورود ناموفق بود."),
        )
    }

    public suspend fun register(
        username: String,
        email: String,
        password: String,
    ): AuthResult {
        val token = currentFcmToken()
        val payload = mutableMapOf(
            "username" to username,
            "email" to email,
            "password" to password,
        )
        if (token.isNotBlank()) {
            payload["fcm_token"] = token
        }

        val registerRaw = api.register(payload)
        val registerRoot = registerRaw.jsonObjectOrNull() ?: JsonObject(emptyMap())
        val registerCode = registerRoot.extractCode()
        // Codes are compared as strings, so "201" or "true" counts as success, while "400" or a
        // missing code ends registration early.
        val registerOk = registerCode in setOf("200", "201", "202", "success", "true")

        if (!registerOk) {
            return AuthResult(
                success = false,
                session = null,
                message = registerRoot.extractMessage().ifBlank {
                    tx("auth.e51a69", "ثبت نام ناموفق بود.")
                },
                code = registerRoot.extractCode(),
            )
        }

        // If the registration reply already holds a session, it is returned at once and no login
        // request is made.
        val registerSession = registerRoot.extractSession()
        if (registerSession != null) {
            return AuthResult(
                success = true,
                session = registerSession,
                message = registerRoot.extractMessage().ifBlank {
                    tx("auth.fb946d", "ثبت نام با موفقیت انجام شد.")
                },
                code = registerRoot.extractCode(),
            )
        }

        // Registration succeeded without a session: sign in with the new credentials.
        val loginResult = login(
            username = username.ifBlank { email },
            password = password,
        )
        // Success, session and code come from the follow-up login, but the message stays the
        // registration text even when that login fails. Login uses the email when the username is
        // blank.
        return AuthResult(
            success = loginResult.success,
            session = loginResult.session,
            message = registerRoot.extractMessage().ifBlank {
                tx("auth.fb946d", "ثبت نام با موفقیت انجام شد.")
            },
            code = loginResult.code,
        )
    }

    public suspend fun syncCurrentDeviceToken() {
        val token = currentFcmToken()
        syncDeviceFcmToken(token)
    }

    public suspend fun syncDeviceFcmToken(token: String) {
        // A blank token means none was obtained, so no request is sent.
        if (token.isBlank()) return
        // Any error from the API call is dropped, so callers get no signal that the sync failed.
        runCatching { api.saveFcmToken(mapOf("fcm_token" to token)) }
    }

    public suspend fun removeCurrentDeviceToken() {
        val token = currentFcmToken()
        if (token.isBlank()) return
        runCatching { api.removeFcmToken(mapOf("fcm_token" to token)) }
    }

    /**
     * The token callback resumes with the token on success or with null on failure. After 4
     * seconds the timeout gives null, and thrown errors become null too. Every null becomes an
     * empty string, which the callers treat as no token.
     */
    public suspend fun currentFcmToken(): String = runCatching {
        withTimeoutOrNull(4_000L) {
            suspendCancellableCoroutine<String?> { continuation ->
                FirebaseMessaging.getInstance()
                    .token
                    .addOnSuccessListener { token -> continuation.resume(token) }
                    .addOnFailureListener { continuation.resume(null) }
            }
        }
    }.getOrNull().orEmpty()

    public companion object
}
