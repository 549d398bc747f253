/*
 * Turns a clicked-ad callback into an Event.Click carrying the ad id and element tag, and passes
 * billboardInternal.addEvent to TapsellUtils.cpuExecutor instead of calling it directly.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.ad.state.ClickedAdInfo
import ir.tapsell.mediation.billboard.internal.BillboardInternal
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class ClickSender(
    private val billboardInternal: BillboardInternal,
) : (ClickedAdInfo) -> Unit {
    override fun invoke(clickedAdInfo: ClickedAdInfo) {
        val click = Event.Click(clickedAdInfo.adId, elementTag = clickedAdInfo.elementTag)
        TapsellUtils.cpuExecutor { billboardInternal.addEvent(click) }
    }
}
