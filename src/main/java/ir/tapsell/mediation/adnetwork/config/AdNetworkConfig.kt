/*
 * Holds one ad network's settings read from JSON: its name, app key, an optional app id, and a
 * timeout that is one minute when the key is absent.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
    @Json(name = "name")
    val name: AdNetwork.Name,

    @Json(name = "appKey")
    val key: String,

    @Json(name = "appId")
    val id: String? = null,

    @Json(name = "timeout")
    val timeout: Time = 1L.minutes
)
