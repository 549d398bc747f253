package ir.tapsell.mediation.billboard.internal

import coil.ComponentRegistry
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NetworkCourier(
    val adMapper: AdMapper,
    val componentRegistry: ComponentRegistry.Builder,
    billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {
    val serveApi: AdApi = serviceGenerator.createService(
        billboardConfig.getString("serveApiBaseUrl", "https://serve.mediation.example/"),
        AdApi::class.java,
        moshi
    )
    val eventApi: ReportApi = serviceGenerator.createService(
        billboardConfig.getString("eventApiBaseUrl", "https://event.mediation.example/"),
        ReportApi::class.java,
        moshi
    )

    suspend fun fetch(): Result<List<Ad>> = withContext(Dispatchers.IO) {
        runCatching { serveApi.getAds() }
    }

    suspend fun sendEvents(events: List<Any>): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { eventApi.sendEvents(events) }
    }

    suspend fun sendCallback(url: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { eventApi.sendCallback(url) }
    }
}
