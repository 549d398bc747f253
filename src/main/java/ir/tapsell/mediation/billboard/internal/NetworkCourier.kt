/*
 * Builds the serve and event API clients from base URLs in the billboard config, with fallbacks.
 * It sends events and callback URLs on Dispatchers.IO inside runCatching, so network errors and
 * unsuccessful responses both come back as failed Results.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.FetchCoroutine
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.DeviceInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NetworkCourier(
    val deviceInfoProvider: DeviceInfoProvider,
    billboardConfig: SharedStatement,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {
    /**
     * The base URL comes from the config key, or the default when the key is unset.
     */
    val serveApi: AdApi = serviceGenerator.createService(
        billboardConfig.getString("serveApiBaseUrl", "https://serve.mediation.example/"),
        AdApi::class.java,
        moshi
    ) as AdApi
    val eventApi: ReportApi = serviceGenerator.createService(
        billboardConfig.getString("eventApiBaseUrl", "https://event.mediation.example/"),
        ReportApi::class.java,
        moshi
    ) as ReportApi

    /**
     * Fetching the config is delegated to FetchCoroutine, which receives this courier.
     */
    suspend fun fetchConfig(): Result<Map<String, Any>> = FetchCoroutine().fetchBillboardConfig(this)

    suspend fun sendEvents(events: List<Event>): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val response = eventApi.sendEvents(events)
            // A non-successful status becomes a failure. For example, a 500 response yields "Error
            // sending events: 500 - " followed by the response message.
            if (!response.isSuccessful) throw TapsellException("Error sending events: ${response.code()} - ${response.message()}")
        }
    }

    suspend fun sendCallback(url: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val response = eventApi.reportUrl(url)
            // Same rule as sendEvents, but the message names the callback call.
            if (!response.isSuccessful) throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
        }
    }
}
