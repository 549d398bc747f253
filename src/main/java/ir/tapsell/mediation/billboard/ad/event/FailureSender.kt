/*
 * Reports an ad failure by building Event.Failure from the failed ad's id and message, leaving
 * time and id to their defaults, and queues addEvent through TapsellUtils.cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.BillboardInternal
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class FailureSender(
    private val billboardInternal: BillboardInternal,
) : (FailedAdInfo) -> Unit {
    override fun invoke(failedAdInfo: FailedAdInfo) {
        val failure = Event.Failure(adId = failedAdInfo.adId, message = failedAdInfo.message)
        TapsellUtils.cpuExecutor { billboardInternal.addEvent(failure) }
    }
}
