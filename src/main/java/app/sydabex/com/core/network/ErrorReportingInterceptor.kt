/*
 * Passes each request through and, once the response arrives, reports server errors with the HTTP
 * method and path, returning the response unchanged.
 */
package app.sydabex.com.core.network

import app.sydabex.com.core.errors.ErrorReporter
import okhttp3.Interceptor
import okhttp3.Response

// Reports ≥500 responses to the ErrorReporter as a `warning`.
class ErrorReportingInterceptor(
    private val errorReporter: ErrorReporter,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Skip the error-reporting endpoint itself.
        val path = chain.request().url.encodedPath
        // Example: a 503 on GET /v1/items is reported as type "HTTP 503", while the same code on a
        // path ending in /track/errors is not reported.
        if (response.code >= 500 && !path.endsWith("/track/errors")) {
            errorReporter.report(
                error = null,
                type = "HTTP ${response.code}",
                message = "${chain.request().method} ${chain.request().url.encodedPath}",
                level = "warning",
                context = mapOf("source" to "api"),
            )
        }
        return response
    }
}
