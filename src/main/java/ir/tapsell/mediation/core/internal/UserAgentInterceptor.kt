/*
 * Sets the User-Agent header on each outgoing OkHttp request, taking the value from the system
 * http.agent property.
 */
package ir.tapsell.mediation.core.internal

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent = originalRequest.newBuilder()
        // Characters outside ASCII are removed; a value that is missing, blank or empty after
        // stripping falls back to Android-Agent.
        val originalAgent = System.getProperty("http.agent")?.replace(Regex("[^\\x00-\\x7F]"), "") ?: ""
        requestWithUserAgent.header("User-Agent", originalAgent.takeIf { it.isNotBlank() } ?: "Android-Agent")
        return chain.proceed(requestWithUserAgent.build())
    }
}
