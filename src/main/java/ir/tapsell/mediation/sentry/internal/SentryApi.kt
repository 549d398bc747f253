/*
 * Declares the Retrofit call that posts an already built report body to a full URL given on each
 * call.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.network.NoStandardHeaders

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SentryApi {
    @POST
    @NoStandardHeaders
    suspend fun postReport(@Url reportUrl: String, @Body report: RequestBody): Response<Unit>
}
