package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.internal.AdDestroyObserver

internal class AvailableAdsHolder(private val bannerAdSizeHolder: AdDestroyObserver) {
    /**
     * LinkedHashMap keeps entries in insertion order, one per string key.
     */
    private val ads: LinkedHashMap<String, AdIndicator> = LinkedHashMap()

}
