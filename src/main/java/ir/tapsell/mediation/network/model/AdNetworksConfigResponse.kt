/*
 * Holds the list of raw ad network configs read from the JSON key "adNets".
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AdNetworksConfigResponse(
    @Json(name = "adNets") val adNetworks: List<RawAdNetworkConfig>
)
