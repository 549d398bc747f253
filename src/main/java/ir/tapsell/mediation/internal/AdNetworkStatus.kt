package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Where one ad network stands in a request's waterfall. [Ignore] states are not reported as an
 * answer of the network; [Finished] ones are.
 */
internal sealed interface AdNetworkStatus {
    val message: String?

    fun response(name: AdNetwork.Name): AdNetworkFillResponse

    interface Ignore : AdNetworkStatus

    interface Finished : AdNetworkStatus
}
