package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.internal.PreRollAdapter

/**
 * Loads one pre-roll ad for [requestId] from the legacy network on the UI thread.
 *
 * The request carries no player view for the ads loader, so no loader is made here: the
 * request is answered as unfilled, as the outside SDK's stand-in would answer it.
 */
class PreRollLoadTask(
    private val request: AdapterRequest.PreRoll.Default,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: PreRollAdapter,
) : () -> Any? {

    override fun invoke(): Any? {
        listener.onFailure(requestId, "No pre-roll ad available for zone ${request.zoneId}")
        return Unit
    }
}
