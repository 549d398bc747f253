/*
 * A callable that reports a failed load for one request id and picks the failure message from the
 * error code.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NotifyNoAdFailure(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val error: Int
) : () -> Unit {

    override fun invoke() {
        // 0 and 1 report a missing ad, any other value a connection failure
        when (error) {
            0 -> listener.onFailure(requestId, "No ad available")
            1 -> listener.onFailure(requestId, "No ad available")
            // Code 2, codes above 2 and negative codes all get the connection message, so the
            // explicit 2 branch behaves the same as else.
            2 -> listener.onFailure(requestId, "No connection.")
            else -> listener.onFailure(requestId, "No connection.")
        }
    }
}
