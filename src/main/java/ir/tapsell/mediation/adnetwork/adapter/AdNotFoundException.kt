/*
 * Thrown when an ad of the given network and type is looked up by id at some stage and none
 * exists; the secondary constructor assumes the SHOW stage.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException

public open class AdNotFoundException(
    adNetwork: AdNetwork.Name, type: AdType, adId: String,
    stage: ErrorStage
) : TapsellException("${adNetwork} $type ad $stage was requested, but no ad was found with" +
        " the provided id: $adId.") {
    public constructor(
        adNetwork: AdNetwork.Name,
        type: AdType,
        adId: String
    ) : this(adNetwork, type, adId, ErrorStage.SHOW)
}
