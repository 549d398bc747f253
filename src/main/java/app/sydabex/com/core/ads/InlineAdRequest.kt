package app.sydabex.com.core.ads

/** A zone to load an inline ad from, with the ad format and the banner size to request. */
data class InlineAdRequest(
    val zoneId: String,
    val format: InlineFormat,
    val bannerSize: String,
)
