package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * Reports a failed load against the first id found in adapter.pendingIds, then schedules
 * AdRemovalAction on the CPU executor for that id.
 */
internal class RequestFailureCallback(
    val adapter: NativeVideoAdapter,
    val listener: AdNetworkRequestListener,
    val error: Int
) : () -> Unit {

    override fun invoke() {
        // 0 reports a missing ad, any other value a connection failure
        when (error) {
            0 -> {
                // HashSet keeps no order, so with several ids pending, which one is failed is
                // arbitrary. With an empty set nothing is reported or cleaned up.
                val requestId = adapter.pendingIds.firstOrNull()
                if (requestId != null) {
                    listener.onFailure(requestId, "No ad available")
                    TapsellUtils.cpuExecutor(AdRemovalAction(adapter, requestId, 1))
                }
            }

            else -> {
                val requestId = adapter.pendingIds.firstOrNull()
                if (requestId != null) {
                    listener.onFailure(requestId, "No connection.")
                    TapsellUtils.cpuExecutor(AdRemovalAction(adapter, requestId, 1))
                }
            }
        }
    }
}
