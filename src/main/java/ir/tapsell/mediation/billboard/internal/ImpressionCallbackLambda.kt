/*
 * Schedules an impression callback for the ad through the handler. Mode 0 calls scheduleCallback
 * on the current thread. Other modes only run a mode-0 copy, so each invocation schedules the
 * callback exactly once.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackHandler
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class ImpressionCallbackLambda(private val handler: CallbackHandler, private val ad: Ad, private val impression: Callback.Impression, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> handler.scheduleCallback(ad.id, impression)
            // Any other mode hands the report over to the CPU executor
            else -> TapsellUtils.cpuExecutor(ImpressionCallbackLambda(handler, ad, impression, 0))
        }
    }
}
