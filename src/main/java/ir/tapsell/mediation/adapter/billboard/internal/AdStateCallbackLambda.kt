/*
 * Turns a one-argument callback from the ad state notifier into a listener call that always runs
 * through the CPU executor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class AdStateCallbackLambda(

    private val listener: AdapterAdStateListener,
    private val type: Int

) : ((Any?) -> Unit) {


    override fun invoke(p1: Any?) {
        // Type 0 ignores the payload and reports a click. Any other type needs a FailedAdInfo
        // payload, since the cast throws otherwise.
        when (type) {
            0 -> TapsellUtils.cpuExecutor(AdStateLambda(listener, 2))
            else -> TapsellUtils.cpuExecutor { listener.onAdFailed((p1 as FailedAdInfo).message) }
        }
    }
}
