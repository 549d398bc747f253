package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Each kind carries the request ids to fill with the network's zone. Banner and Native pin their
 * ad type, and the others take it from the caller.
 */
sealed class AdapterRequest(val requestIds: List<String>, val adType: AdType, val zoneId: String) {

    abstract class PreRoll(requestIds: List<String>, zoneId: String) :
        AdapterRequest(requestIds, AdType.PRE_ROLL, zoneId) {
        abstract class Default protected constructor(requestIds: List<String>, zoneId: String) :
            PreRoll(requestIds, zoneId)
    }

    class Banner(
        requestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize?
    ) : AdapterRequest(requestIds, AdType.BANNER, zoneId)

    class Interstitial(
        requestIds: List<String>,
        adType: AdType,
        zoneId: String
    ) : AdapterRequest(
        requestIds, adType, zoneId
    )

    /**
     * Native also carries videoOnly and its native options, with the type fixed to NATIVE.
     */
    class Native(
        requestIds: List<String>,
        zoneId: String,
        val videoOnly: Boolean,
        val options: AdOptions.Native
    ) : AdapterRequest(requestIds, AdType.NATIVE, zoneId)

    class Rewarded(
        requestIds: List<String>,
        adType: AdType,
        zoneId: String
    ) : AdapterRequest(requestIds, adType, zoneId)
}
