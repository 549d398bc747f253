/*
 * A callable that passes a caller-supplied failure message for one request id to the listener;
 * every error code makes the same call.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NotifyRequestFailure(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val message: String,
    private val error: Int
) : () -> Unit {

    override fun invoke() {
        when (error) {
            0 -> listener.onFailure(requestId, message)
            else -> listener.onFailure(requestId, message)
        }
    }
}
