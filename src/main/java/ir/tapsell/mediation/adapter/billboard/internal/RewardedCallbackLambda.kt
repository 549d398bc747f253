/*
 * Turns a no-argument callback into a reward or failure report on the rewarded reporter, picked by
 * the type fixed at construction.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class RewardedCallbackLambda(
    private val reporter: RewardedAdReporter,
    private val type: Int
) : (() -> Unit) {

    override fun invoke() {
        // Type 0 and every value other than 1 report on the current thread.
        when (type) {
            0 -> {
                reporter.onRewarded()
            }
            // Hands the reward notification over to the CPU executor
            1 -> TapsellUtils.cpuExecutor(RewardedCallbackLambda(reporter, 0))
            else -> reporter.onAdFailed("Internal Error: No ad was found with the provided id.")
        }
    }

}
