package ir.tapsell.mediation.internal

import app.sydabex.com.core.ads.InlineAdLoadListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdRequestProcessor
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * Takes the pending listener of a finished request off [processor] and
 * notifies it on the UI thread, for a filled ad ([classId] 0) or a request result.
 */
class AdResultLambda(
    val processor: AdRequestProcessor,
    val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val fillInfo = p1 as AdFillInfo
                // Removing the listener means it is notified at most once per ad id; a missing
                // listener means nothing is sent.
                val listener = processor.pendingListeners.remove(fillInfo.adId) as InlineAdLoadListener?
                if (listener != null) {
                    // Listener callbacks are posted to the UI thread.
                    TapsellUtils.uiExecutor {
                        listener.onFilled(fillInfo)
                    }
                }
            }
            else -> {
                // Any other id treats the argument as a failed request result and reports an
                // error.
                val requestResult = p1 as RequestResult
                val listener = processor.pendingListeners.remove(requestResult.fillInfo.adId) as InlineAdLoadListener?
                if (listener != null) {
                    TapsellUtils.uiExecutor {
                        listener.onError()
                    }
                }
            }
        }
    }
}
