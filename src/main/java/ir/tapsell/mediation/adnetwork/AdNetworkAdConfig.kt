/*
 * Describes how one ad network serves one zone for each ad format, as read from JSON with Moshi.
 * The sealed base holds the fields every format shares: network name, zone id, gap time and
 * timeout. Each subclass adds only its options, so code can switch exhaustively over the six
 * formats.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.utils.common.Time

/**
 * Subclasses pass these base values up unchanged. The JSON keys named here match the keys the
 * format adapters read and write.
 */
sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
) {

    /**
     * This is abstract so each format can declare its own options type. Native narrows it to
     * AdOptions.Native, while the other five formats use AdOptions.
     */
    @Json(name = "options")
    abstract val options: AdOptions


    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,

        ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,

        ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,

        ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)


    /**
     * Besides its narrower options type, Native is the only format with an extra field.
     * nativeVideoOnly is false when the constructor is called without it.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        /**
         * Specifies whether to only show native ads that has video or not
         * */
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native,

    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
