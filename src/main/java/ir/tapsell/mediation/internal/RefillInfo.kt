/*
 * Holds one refill request's outcome: the zone, filling network and sub-network, fill flag,
 * responses and connection type.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: AdNetwork.Name,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<Any> = emptyList(),
    val connectionType: ConnectionType
)
