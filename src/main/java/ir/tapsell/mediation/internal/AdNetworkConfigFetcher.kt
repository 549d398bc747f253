/*
 * Fetches the enabled ad-network list from the API service and maps each entry to an
 * AdNetworkConfig, wrapping success or any failure in a Result.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

internal suspend fun AdNetworkConfigRepository.fetchAdNetworkConfigs(): Result<List<AdNetworkConfig>> {
    // runCatching turns both the HTTP-status exception below and anything thrown by the call
    // itself into a failed Result instead of a throw.
    return runCatching {
        val response = apiService.getEnabledAdNetworks()
        if (!response.isSuccessful) {
            throw TapsellException("Error fetching enabled adnetworks config: ${response.code()} - ${response.message()}")
        }
        // A null body or null adNetworks list gives an empty list, not a failure; names match enum
        // constants exactly, and unmatched ones are logged and kept as Unknown rather than
        // dropped.
        response.body()?.adNetworks.orEmpty().map {
            AdNetworkConfig(
                AdNetwork.Name.values().firstOrNull { should -> should.name == it.name } ?: run {
                    Tlog.warn("Mediator", "Unknown adNetwork name was received in config", "Name" to it.name)
                    AdNetwork.Name.Unknown
                },
                it.key,
                it.id,
                it.timeout,
            )
        }
    }
}
