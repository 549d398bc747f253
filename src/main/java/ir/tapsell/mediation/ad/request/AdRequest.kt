package ir.tapsell.mediation.ad.request

import androidx.room.SharedSQLiteStatement
import ir.tapsell.mediation.ad.AdType

/**
 * Banner fixes its ad type to BANNER. Interstitial, Native and Rewarded take it from the caller.
 */
internal sealed class AdRequest {

    class Banner(
        zoneId: String,
        val bannerSize: BannerSize?
    ) : SharedSQLiteStatement(AdType.BANNER, zoneId)

    class Interstitial(
        adType: AdType?,
        zoneId: String?
    ) : SharedSQLiteStatement(adType, zoneId)

    class Native(
        adType: AdType?,
        zoneId: String?
    ) : SharedSQLiteStatement(adType, zoneId)

    class Rewarded(
        adType: AdType?,
        zoneId: String?
    ) : SharedSQLiteStatement(adType, zoneId)
}
