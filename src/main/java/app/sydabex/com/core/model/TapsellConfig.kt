/*
 * Configures ads for each placement. Ads are off by default, hideForVip defaults to true, and each
 * of the four placements starts as a default AdPlacement().
 */
package app.sydabex.com.core.model

data class TapsellConfig(
    val enabled: Boolean = false,
    val hideForVip: Boolean = true,
    val betweenTracks: AdPlacement = AdPlacement(),
    val home: AdPlacement = AdPlacement(),
    val trackList: AdPlacement = AdPlacement(),
    val player: AdPlacement = AdPlacement()
)
