/*
 * A finished network status for a fill that arrived late, keeping latency and sub-network
 * responses, with no message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class LateFilledResponse(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList(),
) : AdNetworkStatus.Finished {
    override val message: String? = null

    /**
     * Builds a LATE_FILL response under the network's enum name, passing latency and sub-network
     * responses through.
     */
    override fun response(name: AdNetwork.Name) = AdNetworkFillResponse(
        name = name.name,
        status = AdNetworkFillStatus.LATE_FILL,
        latency = duration,
        subNetworksResponse = subNetworksResponse,
    )
}
