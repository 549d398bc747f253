package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.utils.common.IdGenerator

/**
 * Banner fixes its ad type to BANNER. Interstitial, Native and Rewarded take it from the caller.
 * Each request gets a new id when it is made.
 */
sealed class AdRequest(val adType: AdType, val zoneId: String) {
    val requestId: String = IdGenerator.generateId()

    class Banner(
        zoneId: String,
        val bannerSize: BannerSize?
    ) : AdRequest(AdType.BANNER, zoneId)

    class Interstitial(
        adType: AdType,
        zoneId: String
    ) : AdRequest(adType, zoneId)

    class Native(
        adType: AdType,
        zoneId: String
    ) : AdRequest(adType, zoneId)

    class Rewarded(
        adType: AdType,
        zoneId: String
    ) : AdRequest(adType, zoneId)
}
