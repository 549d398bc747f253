/*
 * Records an impression for the given ad id as an Event.Impression with default time and id, and
 * adds it through TapsellUtils.cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.BillboardInternal
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class ImpressionSender(
    private val billboardInternal: BillboardInternal,
) : (String) -> Unit {

    override fun invoke(adid: String) {
        val event = Event.Impression(adId = adid)
        TapsellUtils.cpuExecutor { billboardInternal.addEvent(event) }
    }
}
