/*
 * Stamps each outgoing request with fixed API, version and platform headers and the install id,
 * reading the stored session data synchronously on every call.
 */
package app.sydabex.com.core.network

import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.security.ApiKey
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val preferences: AppPreferences,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling OkHttp thread until the current session and the install id have been
        // read.
        val (token, installId) = runBlocking {
            val session = preferences.session.first()
            session.userToken.trim() to preferences.installId()
        }

        val requestBuilder = chain.request()
            .newBuilder()
            .header("X-API-KEY", ApiKey.value)
            .header("X-VERSION", "1.0")
            .header("X-INSTALL-ID", installId)
            .header("X-APP-VERSION", "1.1.0")
            .header("X-PLATFORM", "android")
            .removeHeader("X-USER-TOKEN")

        // Any incoming X-USER-TOKEN was removed above, so an empty or whitespace-only token means
        // the request carries none.
        if (token.isNotEmpty()) {
            requestBuilder.header("X-USER-TOKEN", token)
        }
        return chain.proceed(requestBuilder.build())
    }
}
