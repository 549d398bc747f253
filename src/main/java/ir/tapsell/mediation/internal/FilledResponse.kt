/*
 * A finished network status for a successful fill, with its latency and sub-network responses but
 * no message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FilledResponse(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList(),
) : AdNetworkStatus.Finished {
    override val message: String? = null

    /**
     * Builds a FILLED response under the network's enum name; no error message is set.
     */
    override fun response(name: AdNetwork.Name) = AdNetworkFillResponse(
        name = name.name,
        status = AdNetworkFillStatus.FILLED,
        latency = duration,
        subNetworksResponse = subNetworksResponse,
    )
}
