package ir.tapsell.mediation.billboard.internal

/**
 * A video element's playback progress in the ad [adId].
 */
internal data class ProgressInfo(val adId: String, val position: Position)
