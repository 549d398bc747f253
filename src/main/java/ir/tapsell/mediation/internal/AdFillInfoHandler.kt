/*
 * Receives each newly provided ad fill, logs it, and records it in the shared request state under
 * its zone id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.log.Tlog

import kotlin.Unit

internal class AdFillInfoHandler(
    private val mediatorState: RequestStateHolder
) : (AdFillInfo) -> Unit {

    override fun invoke(info: AdFillInfo) {
        Tlog.info("Mediator",
            "New ad was provided",
            "Id" to info.zoneId,
            "Type" to info.type,
            "AdNetwork" to info.adNetwork
        )

        // A later fill for the same zone overwrites the earlier one.
        mediatorState.states[info.zoneId] = info
    }
}
