// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

/** Events of a full-screen ad being shown. */
abstract class TapsellAdShowListener {
    abstract fun onOpened()

    abstract fun onClosed()

    abstract fun onAdClicked()

    abstract fun onRewarded(completed: Boolean)

    abstract fun onError(message: String)
}
