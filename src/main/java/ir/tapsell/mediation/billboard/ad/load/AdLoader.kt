package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.internal.NetworkCourier

/**
 * Keeps the NetworkCourier that loads ads and the AvailableAdsHolder the loaded ads wait in.
 */
internal class AdLoader(
    val networkCourier: NetworkCourier,
    val adHolder: AvailableAdsHolder
) {

}
