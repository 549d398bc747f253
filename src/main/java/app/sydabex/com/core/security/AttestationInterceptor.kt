package app.sydabex.com.core.security

import app.sydabex.com.core.network.ApiServer

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the cached attestation token to guarded API calls. An
 * X-Attest: required reply forces a blocking refresh and a single replay
 * with the fresh token; X-Attest: requested starts a background attestation.
 */
class AttestationInterceptor(
    private val attestation: AppAttestation,
) : Interceptor {

    /**
     * Only the host is compared; scheme and port are not checked.
     */
    private val apiHost = ApiServer.baseUrl("https://music-api.example/").toHttpUrl().host

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Only /wp-json/ calls on the API host are guarded; the attestation
        // endpoints themselves are exempt.
        if (original.url.host != apiHost ||
            !original.url.encodedPath.contains("/wp-json/") ||
            original.url.encodedPath.contains("/wp-json/mobile/v1/attest/")
        ) {
            return chain.proceed(original)
        }
        // Kept so refreshBlocking can reject this exact token if the server refuses it.
        val sentToken = attestation.currentToken()
        val firstResponse = chain.proceed(
            sentToken?.let { original.newBuilder().header("X-APP-ATTEST", it).build() } ?: original,
        )
        // The header is checked whatever the status code.
        when (firstResponse.header(HEADER)) {
            "required" -> {
                // Replay once with a fresh token; without one the first
                // response is passed through.
                val freshToken = attestation.refreshBlocking(sentToken) ?: return firstResponse
                // Closed before the replay so the first response's connection is released.
                firstResponse.close()
                return chain.proceed(
                    original.newBuilder().header("X-APP-ATTEST", freshToken).build(),
                )
            }
            "requested" -> attestation.backgroundAttestIfEligible()
        }
        // The replay's response is returned as-is, even if it again says required, so there is at
        // most one replay.
        return firstResponse
    }

    private companion object {
        const val HEADER = "X-Attest"
    }
}
