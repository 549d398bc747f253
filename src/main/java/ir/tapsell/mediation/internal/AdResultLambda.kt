package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdRequestProcessor
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * Takes the pending listener of a finished request off [processor] and
 * notifies it on the UI thread, for a filled ad ([classId] 0) or a request result.
 */
internal class AdResultLambda(
    val processor: AdRequestProcessor,
    val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val fillInfo = p1 as AdFillInfo
                // Removing the listener means it is notified at most once per request id; a missing
                // listener means nothing is sent.
                val listener = processor.pendingListeners.remove(fillInfo.requestId)
                if (listener != null) {
                    // Listener callbacks are posted to the UI thread.
                    TapsellUtils.uiExecutor {
                        listener.onSuccess(fillInfo.requestId)
                    }
                }
            }
            else -> {
                // Any other id treats the argument as a failed request result and reports an
                // error.
                val requestResult = p1 as RequestResult
                val listener = processor.pendingListeners.remove(requestResult.staticInfo.id)
                if (listener != null) {
                    TapsellUtils.uiExecutor {
                        listener.onFailure("No ad available: ${requestResult.adNetworkErrors}")
                    }
                }
            }
        }
    }
}
