/*
 * Audio ad settings plus the ad list; the defaults leave ads disabled and ineligible, with no ads.
 */
package app.sydabex.com.core.model

data class AudioAdsConfig(
    val enabled: Boolean = false,
    val eligible: Boolean = false,
    val onlyForNonSubscribers: Boolean = true,
    val interval: Int = 10,
    val rotation: String = "sequence",
    val skipAfterSeconds: Int = 5,
    val loggingEnabled: Boolean = false,
    val ads: List<AudioAd> = emptyList(),
)
