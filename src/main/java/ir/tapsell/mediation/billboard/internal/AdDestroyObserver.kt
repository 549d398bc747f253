package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Keeps the banner size each banner ad was requested with, and drops it when that ad's destroy
 * event arrives.
 */
internal class AdDestroyObserver(
    notifier: AdStateNotifier,
) {

    val bannerSizes: MutableMap<String, BannerSize> = mutableMapOf()

    init {
        notifier.destroyRelay.justDo { adId ->
            bannerSizes.remove(adId)
        }
    }

}
