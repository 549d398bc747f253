/*
 * Connects one app listener to the state notifier's per-ad callback tables, keyed by ad id, so
 * that impression, click and failure events reach it. Close events reach it too, but only when the
 * listener is closable. Every event reaches the listener through the CPU executor. Close handling
 * reads the onboard ads holder at close time to judge how far the reward pages got.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.addToList
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class AdStateListenerNotifier(
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: OnboardAdsHolder,
) {

    fun attach(adId: String, listener: AdapterAdStateListener) {

        // The impression state for the id is created on first use, so attaching before the
        // notifier has made one still finds a state to register on.
        adStateNotifier.impressionStates.getOrPut(adId) {
            LifecycleState()
        }.wait(AdStateLambda(listener, 1))

        adStateNotifier.clickCallbacks.addToList(adId) { TapsellUtils.cpuExecutor(AdStateLambda(listener, 2)) }
        adStateNotifier.failedCallbacks.addToList(adId, AdStateCallbackLambda(listener, 1))

        if (listener is AdapterAdStateListener.ClosableAdStateListener) {
            adStateNotifier.closeCallbacks.addToList(adId) {
                // An ad with reward pages is COMPLETED when they were all seen and SKIPPED
                // otherwise; without reward pages the outcome is UNKNOWN.
                val ad = onboardAdsHolder.getOnboardAd(adId)?.ad
                val state = when {
                    // A missing ad, such as one no longer in the holder, gives UNKNOWN rather than
                    // an error.
                    ad == null || ad.rewardPages.isEmpty() -> AdShowCompletionState.UNKNOWN
                    ad.areRewardPagesCompleted() -> AdShowCompletionState.COMPLETED
                    else -> AdShowCompletionState.SKIPPED
                }
                TapsellUtils.cpuExecutor { listener.onAdClosed(state) }
            }
        }

    }

}
