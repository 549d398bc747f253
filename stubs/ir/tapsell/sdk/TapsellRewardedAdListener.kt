// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

import ir.tapsell.mediation.ad.ClosableAdStateListener

/** Listens to a rewarded ad: its close, and the reward when the user earns it. */
interface TapsellRewardedAdListener : ClosableAdStateListener {
    fun onRewarded()
}
