/*
 * Reports that an ad was closed by looking up its onboard ad, collecting each page's completed
 * flag in page order, and queueing an Event.Closure through TapsellUtils.cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.BillboardInternal
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class ClosureSender(
    private val billboardInternal: BillboardInternal,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        // An id with no onboard ad sends nothing.
        billboardInternal.onboardAdsHolder.getOnboardAd(adId)?.let {
            val completionList = it.ad.pages.map { it.completed }
            val closure = Event.Closure(adId, completionState = completionList)
            TapsellUtils.cpuExecutor { billboardInternal.addEvent(closure) }
        }
    }
}
