/*
 * Holds one request's waterfall progress: each network's state, the creation time, and whether a
 * fill began. isFinished is true once no network is pending and either a fill started or no
 * network returned no-fill.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class WaterfallState(
        val states: ArrayList<AdNetworkState>
) {
    val startTime: Time = now()
    var fillStarted: Boolean = false

    fun findState(adNetwork: AdNetwork.Name): AdNetworkState? =
            states.find { it.name == adNetwork }


    fun isFinished() = states.find { it.state is PendingResponse }.let {
        it == null && (fillStarted || states.find { it.state is NoFillResponse }.let { it == null})
    }


}
