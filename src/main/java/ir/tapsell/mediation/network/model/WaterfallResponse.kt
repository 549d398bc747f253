/*
 * Models the server's waterfall reply as a sealed hierarchy with one subclass per ad type. Each
 * subclass passes waterfallId up to the base class, sets adType to a constant and narrows the
 * waterfall list to its own RawAdNetworkAdConfig subtype. Each subclass carries its own
 * generated-adapter annotation. adType is not a constructor parameter, so the Banner and
 * Interstitial adapters neither read nor write it.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType

sealed class WaterfallResponse(
    @Json(name = "waterfallId")
    val waterfallId: String,
) {
    /**
     * Every subclass assigns a fixed value in its body, so this always matches the subclass, never
     * a JSON field.
     */
    abstract val adType: AdType
    abstract val waterfall: List<RawAdNetworkAdConfig>

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Interstitial>,
    ) : WaterfallResponse(waterfallId = waterfallId) {
        override val adType: AdType = AdType.INTERSTITIAL
    }

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.PreRoll>,
    ) : WaterfallResponse(waterfallId = waterfallId) {
        override val adType: AdType = AdType.PRE_ROLL
    }

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Native>,
    ) : WaterfallResponse(waterfallId = waterfallId) {
        override val adType: AdType = AdType.NATIVE
    }

    @JsonClass(generateAdapter = true)
    class Banner(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Banner>,
    ) : WaterfallResponse(waterfallId = waterfallId) {
        override val adType: AdType = AdType.BANNER
    }

    @JsonClass(generateAdapter = true)
    class Rewarded(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Rewarded>,
    ) : WaterfallResponse(waterfallId = waterfallId) {
        override val adType: AdType = AdType.REWARDED
    }
}
