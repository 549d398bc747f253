package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Keeps pending and completed requests apart, each mapping a request id to an ad network.
 */
internal class RequestTracker(
    val requestRegistry: RequestRegistry,
) {

    val pendingRequests = mutableMapOf<String, AdNetwork.Name>()

    val completedRequests = mutableMapOf<String, AdNetwork.Name>()
}
