package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Answers each request id of a mediation request: with the billboard ad that filled it, which
 * [adIds] keeps for the show call, or with the reason it stayed empty.
 */
internal class AdResultReporter(
    private val adIds: MutableMap<String, String>,
    private val listener: AdNetworkRequestListener,
) {
    fun reportAd(requestId: String, adId: String) {
        adIds[requestId] = adId
        listener.onSuccess(requestId)
    }

    fun reportError(requestId: String, message: String) {
        listener.onFailure(requestId, message)
    }
}

/**
 * The SDK's merged callbacks report a request's load failure under this name.
 */
internal typealias ZoneErrorReporter = AdResultReporter
