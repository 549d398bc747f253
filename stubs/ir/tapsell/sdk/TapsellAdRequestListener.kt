// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

/** Result of an ad request: an ad id, or an error message. */
abstract class TapsellAdRequestListener {
    abstract fun onError(message: String?)

    abstract fun onAdAvailable(adId: String?)
}
