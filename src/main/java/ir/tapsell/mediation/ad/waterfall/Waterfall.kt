/*
 * Describes one waterfall for a zone: its id, zone, ad type and list of ad-network configs, with a
 * Moshi adapter generated for JSON.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@JsonClass(generateAdapter = true)
data class Waterfall(
    @JvmField val id: String,
    @JvmField val zoneId: String,
    @JvmField val type: AdType,
    @JvmField val waterfall: List<AdNetworkAdConfig>,
)
