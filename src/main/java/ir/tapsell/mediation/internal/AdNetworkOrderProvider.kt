/*
 * Exposes AdNetworkOrder.order as a no-argument function, so it can serve as a lazy initializer.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal object AdNetworkOrderProvider : () -> List<AdNetwork.Name> {

    override fun invoke() = AdNetworkOrder.order

}
