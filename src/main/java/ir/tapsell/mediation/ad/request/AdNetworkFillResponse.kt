/*
 * Holds one ad network's fill outcome, nesting sub-network results the same way, with status
 * defaulting to UNREACHED and a Moshi-generated JSON adapter.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: AdNetworkFillStatus = AdNetworkFillStatus.UNREACHED,
    val latency: Time? = null,
    val errorMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
)
