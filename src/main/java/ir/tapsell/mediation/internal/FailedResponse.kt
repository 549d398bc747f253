/*
 * A finished network status for a failed fill, carrying the error message, latency and any
 * sub-network responses.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FailedResponse(
    override val message: String,
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList(),
) : AdNetworkStatus.Finished {
    /**
     * Builds a FAILED fill response named by the enum constant's name, with message as its error.
     */
    override fun response(name: AdNetwork.Name) = AdNetworkFillResponse(
        name = name.name,
        status = AdNetworkFillStatus.FAILED,
        latency = duration,
        errorMessage = message,
        subNetworksResponse = subNetworksResponse,
    )
}
