// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.nativeads

/** Events of a native video ad on screen. */
interface TapsellNativeVideoAdShowListener {
    fun onAdClicked()

    fun onAdFinished(adId: String)
}
