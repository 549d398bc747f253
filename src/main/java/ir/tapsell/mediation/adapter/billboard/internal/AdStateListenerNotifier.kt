package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.registerCallbacks
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class AdStateListenerNotifier(
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: OnboardAdsHolder,
) {

    fun attach(adId: String, listener: AdapterAdStateListener) {

        adStateNotifier.dismissCallbacks.getOrPut(adId) {
            LifecycleState()
        }.wait(AdStateLambda(listener, 1))

        adStateNotifier.clickCallbacks.registerCallbacks(adId, AdStateCallbackLambda(listener, 0))
        adStateNotifier.readyCallbacks.registerCallbacks(adId, AdStateCallbackLambda(listener, 1))

    }

}
