// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.nativeads

/** Result of a native video ad request. */
interface TapsellNativeVideoAdLoadListener {
    fun onError(message: String)

    fun onNoAdAvailable()

    fun onNoNetwork()

    fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd)
}
