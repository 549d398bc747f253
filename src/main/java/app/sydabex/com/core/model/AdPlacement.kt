package app.sydabex.com.core.model

/** One ad unit: whether it is enabled, its zone and format, and its placement settings. */
data class AdPlacement(
val enabled: Boolean = false,
val zoneId: String = "",
val format: String = "",
val bannerSize: String = "",
val interval: Int = 0,
val position: Int = 0,
val repeat: Int = 0,
)
