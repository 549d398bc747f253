package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.SharedAdState
import ir.tapsell.mediation.ad.AdType

/**
 * Banner fixes its ad type to BANNER. Interstitial, Native and Rewarded take it from the caller.
 */
internal sealed class AdRequest {

    class Banner(
        zoneId: String,
        val bannerSize: BannerSize?
    ) : SharedAdState(AdType.BANNER, zoneId)

    class Interstitial(
        adType: AdType?,
        zoneId: String?
    ) : SharedAdState(adType, zoneId)

    class Native(
        adType: AdType?,
        zoneId: String?
    ) : SharedAdState(adType, zoneId)

    class Rewarded(
        adType: AdType?,
        zoneId: String?
    ) : SharedAdState(adType, zoneId)
}
