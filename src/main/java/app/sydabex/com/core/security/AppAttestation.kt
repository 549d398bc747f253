package app.sydabex.com.core.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import app.sydabex.com.core.data.jsonObjectOrNull
import app.sydabex.com.core.data.long
import app.sydabex.com.core.data.string
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.network.ApiServer

import dagger.Lazy

import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Hardware key attestation against a server challenge.
 *
 * A fresh EC key is generated in the Android keystore with the server's
 * challenge; its certificate chain is sent for verification and the returned
 * token is cached with its expiry. Tokens are renewed 10 minutes before they
 * run out.
 *
 * Failure modes: no usable hardware attestation or a refused chain back off an
 * hour, other failures back off a minute.
 */
class AppAttestation(
    context: Context,
    private val client: Lazy<OkHttpClient>,
    private val json: Json,
    private val errorReporter: ErrorReporter,
) {
    private val preferences = context.getSharedPreferences("app_attestation", Context.MODE_PRIVATE)
    private val lock = Any()

    // One dedicated thread for the interceptor's background attestation.
    private val background = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "app-attestation")
    }
    private val backgroundQueued = AtomicBoolean(false)

    /**
     * Volatile because currentToken and the backoff checks read these outside the lock from
     * interceptor threads.
     */
    @Volatile
    private var token: String = preferences.getString("token", null).orEmpty()

    @Volatile
    private var tokenExpiresAtMs: Long = preferences.getLong("expires_at", 0L)

    @Volatile
    private var retryNotBeforeMs: Long = preferences.getLong("retry_at", 0L)

    /** A cached token that is still valid with at least 10 minutes left. */
    fun currentToken(): String? = token
        .takeIf { it.isNotEmpty() && System.currentTimeMillis() < tokenExpiresAtMs - RENEW_MARGIN_MS }

    /**
     * Blocking full attestation. Returns the fresh token, or null (with the
     * retry backoff armed) on any failure.
     */
    fun attest(): String? {
        val (challengeCode, challengeBody) = post("challenge", "{}")
        val challenge = challengeBody?.string("challenge").orEmpty()
        // A network failure comes back as code 0 with no body, so it also takes the one-minute
        // backoff.
        if (challengeCode != 200 || challenge.isEmpty()) {
            retryLater(RETRY_SHORT_MS)
            return null
        }
        val chain = try {
            hardwareChain(Base64.decode(challenge, Base64.DEFAULT))
        } catch (throwable: Throwable) {
            // Out-of-memory and similar VM errors propagate; every other failure is reported and
            // turned into null.
            if (throwable is VirtualMachineError) throw throwable
            // No usable hardware attestation on this device: report and back off.
            errorReporter.report(
                error = throwable,
                context = mapOf("source" to "attestation"),
            )
            retryLater(RETRY_LONG_MS)
            return null
        }
        val (verifyCode, verifyBody) = post(
            "verify",
            buildJsonObject {
                put("challenge", challenge)
                put("chain", buildJsonArray {
                    chain.forEach { add(JsonPrimitive(it)) }
                })
            }.toString(),
        )
        val newToken = verifyBody?.string("token").orEmpty()
        if (verifyCode == 200 && newToken.isNotEmpty()) {
            // expires_in is in seconds and defaults to 86,400 (one day) when absent. For example,
            // 3,600 gives 3,600,000 ms, so with the 10-minute margin currentToken stops returning
            // it after 50 minutes.
            val expiresInMs = (verifyBody?.long("expires_in") ?: 86_400L) * 1_000
            val expiresAtMs = System.currentTimeMillis() + expiresInMs
            token = newToken
            tokenExpiresAtMs = expiresAtMs
            // Success clears the backoff in memory and on disk, so the next refusal starts a fresh
            // delay.
            retryNotBeforeMs = 0L
            preferences.edit()
                .putString("token", newToken)
                .putLong("expires_at", expiresAtMs)
                .remove("retry_at")
                .apply()
            return newToken
        }
        // A refused chain (403) backs off longer than other failures.
        retryLater(if (verifyCode == 403) RETRY_LONG_MS else RETRY_SHORT_MS)
        return null
    }

    /**
     * Called from the OkHttp interceptor when the server requires attestation.
     * Returns a valid cached token other than [failedToken], else the token of
     * a new attestation, or null while backing off or on failure.
     */
    fun refreshBlocking(failedToken: String?): String? = synchronized(lock) {
        // The server just refused failedToken, so it is never handed back. A different valid token
        // means another caller refreshed while this one waited on the lock, and no new attestation
        // is needed.
        currentToken()?.takeIf { it != failedToken }?.let { return it }
        // Checked under the lock, so callers queued behind a failed attestation return null
        // instead of retrying at once.
        if (System.currentTimeMillis() < retryNotBeforeMs) return null
        // attest arms its own backoff on expected failures; anything that escapes it gets the
        // hour-long one.
        return try {
            attest()
        } catch (throwable: Throwable) {
            if (throwable is VirtualMachineError) throw throwable
            errorReporter.report(
                error = throwable,
                context = mapOf("source" to "attestation"),
            )
            retryLater(RETRY_LONG_MS)
            null
        }
    }

    /** Starts one background attestation when no valid token is cached and
     * no backoff is active. The triggering request is not re-sent. */
    internal fun backgroundAttestIfEligible() {
        if (currentToken() != null) return
        if (System.currentTimeMillis() < retryNotBeforeMs) return
        // Allows only one queued background job at a time; the flag is cleared in finally, even on
        // failure.
        if (!backgroundQueued.compareAndSet(false, true)) return
        background.execute {
            try {
                // Shares the lock with refreshBlocking, so two attestations never overwrite the
                // keystore alias or the token at once.
                synchronized(lock) { attest() }
            } catch (throwable: Throwable) {
                if (throwable is VirtualMachineError) throw throwable
                errorReporter.report(
                    error = throwable,
                    context = mapOf("source" to "attestation"),
                )
                retryLater(RETRY_LONG_MS)
            } finally {
                backgroundQueued.set(false)
            }
        }
    }

    /**
     * Any exception gives code 0 and a null body. A readable response with a body that isn't a
     * JSON object keeps its code but has a null body.
     */
    private fun post(action: String, body: String): Pair<Int, JsonObject?> = try {
        val request = Request.Builder()
            .url("${ApiServer.baseUrl("https://music-api.example/")}wp-json/mobile/v1/attest/$action")
            .post(body.toRequestBody(JSON_MEDIA_TYPE))
            .build()
        client.get().newCall(request).execute().use { response ->
            response.code to runCatching {
                json.parseToJsonElement(response.body?.string().orEmpty()).jsonObjectOrNull()
            }.getOrNull()
        }
    } catch (throwable: Throwable) {
        0 to null
    }

    /**
     * Persisted so the backoff still holds after a process restart.
     */
    private fun retryLater(delayMs: Long) {
        retryNotBeforeMs = System.currentTimeMillis() + delayMs
        preferences.edit().putLong("retry_at", retryNotBeforeMs).apply()
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
        private const val RETRY_SHORT_MS = 60_000L
        private const val RETRY_LONG_MS = 3_600_000L
        /**
         * 600,000 ms is 10 minutes.
         */
        private const val RENEW_MARGIN_MS = 600_000L

        // Generates a throwaway signing key bound to the challenge and returns
        // its attestation certificate chain, Base64-encoded.
        private fun hardwareChain(challenge: ByteArray): List<String> {
            // A fixed alias, so leftover keys are cleared before generation and again afterwards.
            val alias = "musicsara_app_attestation"
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // Drop any key left under the alias.
            runCatching { keyStore.deleteEntry(alias) }
            try {
                val spec = KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_SIGN,
                )
                    .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAttestationChallenge(challenge)
                    .build()
                KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC,
                    "AndroidKeyStore",
                ).run {
                    initialize(spec)
                    generateKeyPair()
                }
                // A null or empty chain throws, which attest treats as missing hardware support
                // and backs off for an hour.
                return keyStore.getCertificateChain(alias)
                    ?.takeIf { it.isNotEmpty() }
                    ?.map { Base64.encodeToString(it.encoded, Base64.NO_WRAP) }
                    ?: error("Keystore returned no attestation chain")
            } finally {
                // The key is needed only for its chain, so it is removed whether generation
                // succeeds or throws.
                runCatching { keyStore.deleteEntry(alias) }
            }
        }
    }
}
