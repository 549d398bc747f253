package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

/**
 * waterfallResult is a mutable ArrayList held by reference. Changes made by its owner after
 * construction show in this result and its equality.
 */
data class RequestResult(
        val staticInfo: RequestInfo,
        val filled: Boolean,
        val filledNetwork: AdNetwork.Name?,
        val filledSubNetwork: String?,
        val responseLatency: Time,
        val waterfallResult: ArrayList<WaterfallResultItem>,
        val adNetworkErrors: Map<String, String>
)
