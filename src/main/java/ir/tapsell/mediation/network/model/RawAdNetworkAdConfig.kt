/*
 * Models one ad network's placement settings for each ad format. A shared base keeps the network
 * name, zone id, gap time and timeout. Each sealed subtype supplies options for its own format,
 * with a default used when none is given.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

/**
 * The constructor properties are annotated on this base, while only the subtypes are marked for
 * adapter creation.
 */
sealed class RawAdNetworkAdConfig(
    @Json(name = "adNetwork") val adNetwork: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time
) {
    /**
     * Each subtype overrides this with a default, so a config built without options still carries
     * the AdOptions value for its own format.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Banner
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.AppOpen.INSTANCE
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.PreRoll
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Interstitial
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Rewarded
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Adds a nativeVideoOnly flag that defaults to false, and narrows options to AdOptions.Native,
     * whose default is built with false. The two defaults are set independently of each other.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false)
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
