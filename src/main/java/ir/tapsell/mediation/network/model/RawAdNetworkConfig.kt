/*
 * Holds one ad network's name, appKey and optional appId from JSON. The timeout defaults to one
 * minute when absent, and Moshi codegen generates the adapter.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(
  @Json(name = "name") val name: String,
  @Json(name = "appKey") val key: String,
  @Json(name = "appId") val id: String? = null,
  @Json(name = "timeout") val timeout: Time = minutes(1L),
)
