/*
 * Callback that ends a full-screen ad show. invoke reports the close as COMPLETED when isRewarded
 * is true and SKIPPED otherwise, and then may report a reward.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter

internal class CallbackLambda(
    private val ad: AdapterAdStateListener.ClosableAdStateListener,
    private val isRewarded: Boolean,
    private val registry: LegacyAdRegistry,
) : () -> Unit {

    override fun invoke() {
            ad.onAdClosed(if (isRewarded) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED)
            // A reward is sent only when the registry holds rewarded ads and the show completed. A
            // listener that is not a RewardedAdReporter gets none, and the close is always
            // reported before it.
            if ((registry.adType == AdType.REWARDED) && isRewarded) {
                (ad as? RewardedAdReporter)?.onRewarded()
            }
    }
}
