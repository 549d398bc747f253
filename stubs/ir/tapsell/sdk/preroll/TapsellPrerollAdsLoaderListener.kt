// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.preroll

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

/** Receives the ads loader made for a pre-roll request. */
interface TapsellPrerollAdsLoaderListener {
    fun onAdsLoaderCreated(adsLoader: ImaAdsLoader)
}
