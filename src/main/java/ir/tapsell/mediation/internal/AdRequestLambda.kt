/*
 * Implements a one-argument function that ignores its argument; each call builds a fresh request
 * for the same zone and passes it, with the same listener, to the mediator's request handler.
 */
package ir.tapsell.mediation.internal

import app.sydabex.com.core.ads.InlineAdLoadListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdRequest

/**
 * Sends an interstitial ([classId] 0) or rewarded request for [zoneId]
 * through the mediator's request handler.
 */
internal class AdRequestLambda(
    val mediator: Mediator,
    val zoneId: String,
    val listener: InlineAdLoadListener,
    val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any classId other than 0, including negative values, takes the rewarded branch.
        when (classId) {
            0 -> {
                val req = AdRequest.Interstitial(AdType.INTERSTITIAL, zoneId)
                mediator.requestHandler.requestAd(req, listener)
            }
            else -> {
                val req = AdRequest.Rewarded(AdType.REWARDED, zoneId)
                mediator.requestHandler.requestAd(req, listener)
            }
        }
    }
}
