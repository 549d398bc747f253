package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.internal.NetworkCourier

/**
 * Keeps the NetworkCourier and AvailableAdsHolder it is given; no members use them yet.
 */
internal class AdLoader(
    private val networkCourier: NetworkCourier,
    private val adHolder: AvailableAdsHolder
) {

}
