package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class AdStateCallbackLambda(

    private val listener: AdapterAdStateListener,
    private val type: Int

) : ((Any?) -> Unit) {


    override fun invoke(p1: Any?) {
        when (type) {
            0 -> cpuExecutor(AdStateLambda(listener, 2))
            else -> cpuExecutor { listener.onAdFailed((p1 as FailedAdInfo).message) }
        }
    }
}
