/*
 * Keeps the ads currently being drawn, keyed by id, each wrapped in the onboard form that fits its
 * ad type together with the container it draws into.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd
import ir.tapsell.mediation.billboard.internal.BannerOnboardAd
import ir.tapsell.mediation.billboard.internal.FullScreenOnboardAd
import ir.tapsell.mediation.core.internal.TapsellException

internal class OnboardAdsHolder {

    val ads: MutableMap<String, OnboardAd> = mutableMapOf()

    fun getOnboardAd(adId: String): OnboardAd? {
        return ads[adId]
    }

    /**
     * Registering an id again replaces its earlier entry. The three full-screen types share one
     * wrapper, and PRE_ROLL throws TapsellException before anything is stored.
     */
    fun registerOnboardAd(id: String, ad: Ad, container: FrameLayout) {
        val onBoardAd = when (ad.type) {
            AdType.INTERSTITIAL,
            AdType.APP_OPEN,
            AdType.REWARDED -> FullScreenOnboardAd(ad, container)
            AdType.NATIVE -> OnboardNativeAd(ad, container)
            AdType.BANNER -> BannerOnboardAd(ad, container)
            AdType.PRE_ROLL -> throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
        }
        ads[id] = onBoardAd
    }

}
