/*
 * An ignored status for a network still awaiting its answer, stamped with its start time. Building
 * a response from it always throws, so pending entries must be settled before responses are
 * collected.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.Time

internal data class PendingResponse(
    val startTime: Time,
) : AdNetworkStatus.Ignore {
    override val message: String? = null

    override fun response(name: AdNetwork.Name): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }
}
