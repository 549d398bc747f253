// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.bannerads

/** Events of a [TapsellBannerView]. */
interface TapsellBannerViewEventListener {
    fun onRequestFilled()

    fun onAdClicked()

    fun onError(message: String)

    fun onNoAdAvailable()

    fun onNoNetwork()

    fun onHideBannerView()
}
