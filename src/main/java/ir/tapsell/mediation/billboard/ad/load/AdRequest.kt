/*
 * Models an ad load request per ad format: each subclass shares the zone id kept by the abstract
 * base, gets a Moshi-generated JSON adapter, and only Banner adds a field, its banner size.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.BannerSize

internal abstract class AdRequest(val zoneId: String) {
    @JsonClass(generateAdapter = true)
    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Native(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Rewarded(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Interstitial(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class PreRoll(zoneId: String) : AdRequest(zoneId)
}
