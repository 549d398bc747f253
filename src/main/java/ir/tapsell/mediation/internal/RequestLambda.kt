/*
 * Deferred action whose mode depends on classId. A nonzero value requests an ad for zone primary
 * through the mediator provider obtained from MediatorHelpers' component, passing a
 * KeyedTargetLambda. Zero hands secondary to primary's processRequest.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.AdRequestProcessor

internal class RequestLambda(
    val primary: Any,
    val classId: Int,
    val secondary: Any,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        if (classId != 0) (MediatorHelpers.getComponent("Unable to request for native banner ad.") as DaggerMediatorComponent?)
            ?.mediatorProvider?.get()?.let { requester ->
                val zoneId = primary as String
                requester.requestAd(zoneId, KeyedTargetLambda(requester, zoneId, secondary, 3))
            }
        else (primary as AdRequestProcessor).processRequest(secondary as AdRequest)
    }
}
