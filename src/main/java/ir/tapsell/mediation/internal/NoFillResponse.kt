/*
 * A singleton ignored status for no fill; its response sets only the name and leaves other fields
 * at their defaults.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

internal object NoFillResponse : AdNetworkStatus.Ignore {
    override val message: String? = null

    override fun response(name: AdNetwork.Name) = AdNetworkFillResponse(
        name = name.name,
    )
}
