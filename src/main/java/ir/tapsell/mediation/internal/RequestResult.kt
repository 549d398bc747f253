/*
 * Immutable outcome of one ad request. It records whether it filled and through which network and
 * sub-network, the response latency, each network's fill response, and error messages keyed by
 * string.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class RequestResult(
        val staticInfo: RequestStaticInfo,
        val filled: Boolean,
        val filledNetwork: AdNetwork.Name?,
        val filledSubNetwork: String?,
        val responseLatency: Time,
        val waterfallResult: ArrayList<AdNetworkFillResponse>,
        val adNetworkErrors: Map<String, String>
)
