package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.internal.AdDestroyObserver

internal class AvailableAdsHolder(val bannerAdSizeHolder: AdDestroyObserver) {
    /**
     * LinkedHashMap keeps entries in insertion order, one per ad id.
     */
    val ads: LinkedHashMap<String, Ad> = LinkedHashMap()

}
