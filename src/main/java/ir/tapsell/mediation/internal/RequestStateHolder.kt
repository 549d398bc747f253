package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo

import java.util.LinkedHashMap

internal class RequestStateHolder(val requestStateHolder: RequestTracker) {

    /**
     * Keeps first-insertion order; overwriting an existing zone keeps its position.
     */
    val states = LinkedHashMap<String, AdFillInfo>()

    /**
     * The fill whose request id is [adId], the id the publisher was given for the ad.
     */
    fun getState(adId: String): AdFillInfo? = states.values.firstOrNull { it.requestId == adId }

    fun removeState(adId: String) {
        states.values.removeAll { it.requestId == adId }
    }
}
