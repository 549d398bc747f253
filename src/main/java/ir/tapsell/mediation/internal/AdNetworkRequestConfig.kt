/*
 * Pairs an ad network name with the ids to request.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkRequestConfig(
    val adNetwork: AdNetwork.Name,
    val ids: List<String>,
)
