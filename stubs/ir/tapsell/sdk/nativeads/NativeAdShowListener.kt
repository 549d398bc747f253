// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.nativeads

/** Events of a native banner ad on screen. */
interface NativeAdShowListener {
    fun onAdClicked()

    fun onShowFailure(exception: Exception)
}
