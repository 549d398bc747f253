/*
 * Gets a requester from the mediator component's provider and asks it to load an ad for the zone.
 * It passes an AdRequestLambda that carries the requester, the zone and the callback. Type 0 takes
 * the interstitial path and tags the lambda with 0, while every other type takes the rewarded path
 * with 1.
 */
package ir.tapsell.mediation.internal

import app.sydabex.com.core.ads.InlineAdLoadListener

// Requests an interstitial (type 0) or rewarded (any other type) ad for the zone.
class AdRequestAction(
    private val zoneId: String,
    private val callback: InlineAdLoadListener,
    private val type: Int
) : () -> Unit {

    override operator fun invoke() {
        when (type) {
            0 -> {
                val component =
                    MediatorHelpers.getComponent("Unable to request for interstitial ad.")
                // If no component is returned, requestAd is never called, and this action never
                // passes the callback on to a request.
                component?.let { (it as DaggerMediatorComponent).mediatorProvider.get() }
                    ?.let { requester ->
                        requester.requestAd(zoneId, AdRequestLambda(requester, zoneId, callback, 0))
                    }
            }
            else -> {
                val component =
                    MediatorHelpers.getComponent("Unable to request for rewarded ad.")
                component?.let { (it as DaggerMediatorComponent).mediatorProvider.get() }
                    ?.let { requester ->
                        requester.requestAd(zoneId, AdRequestLambda(requester, zoneId, callback, 1))
                    }
            }
        }
    }
}
