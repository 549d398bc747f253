package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.SharedAdState
import ir.tapsell.mediation.ad.request.AdRequestProcessor

class RequestLambda(
    val primary: Any,
    val classId: Int,
    val secondary: Any,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // A classId of 0 processes the stored request. Any other value requests a native ad for
        // the zone in primary. Nothing happens if the component or the requester is missing.
        if (classId != 0) (getMediatorComponent("Unable to request for native banner ad.") as MediatorComponentImpl?)
            ?.nativeAdRequesterProvider?.get()?.let { requester ->
                val zoneId = primary as String
                requester.request(zoneId, NativeAdRequestCallback(requester, zoneId, secondary, 3))
            }
        else (primary as AdRequestProcessor).processRequest(secondary as SharedAdState)
    }
}
