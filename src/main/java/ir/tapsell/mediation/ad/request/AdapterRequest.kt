package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.SharedAdState
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Each kind carries candidate adapters with the zone. Banner and Native pin their ad type, and the
 * others take it from the caller.
 */
internal sealed class AdapterRequest {

    abstract class PreRoll {
        abstract class Default protected constructor() : SharedAdState(null)
    }

    class Banner<T>(
        adapters: List<T>?,
        zoneId: String,
        val bannerSize: BannerSize
    ) : SharedAdState(adapters, AdType.BANNER, zoneId)

    class Interstitial<T>(
        adapters: List<T>?,
        adType: AdType?,
        zoneId: String?
    ) : SharedAdState(
        adapters, adType, zoneId
    )

    /**
     * Native also carries videoOnly and its native options, with the type fixed to NATIVE.
     */
    class Native<T>(
        adapters: List<T>?,
        zoneId: String,
        val videoOnly: Boolean,
        val options: AdOptions.Native
    ) : SharedAdState(adapters, AdType.NATIVE, zoneId)

    class Rewarded<T>(
        adapters: List<T>?,
        adType: AdType?,
        zoneId: String?
    ) : SharedAdState(adapters, adType, zoneId)
}
