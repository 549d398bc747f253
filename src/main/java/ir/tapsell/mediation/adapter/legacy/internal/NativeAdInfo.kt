package ir.tapsell.mediation.adapter.legacy.internal

/**
 * Data class containing the data required for rendering a loaded native ad.
 *
 * @property zoneId The zone ID associated with the ad unit.
 * @property info The actual ad object (ad id String for banners, TapsellNativeVideoAd for videos).
 */
data class NativeAdInfo(
  val zoneId: String,
  val info : Any?
)
