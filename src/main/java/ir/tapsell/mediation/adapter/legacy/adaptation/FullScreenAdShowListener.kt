package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.internal.CallbackLambda
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdRegistry
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.TapsellAdShowListener

internal class FullScreenAdShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val registry: LegacyAdRegistry,
) : TapsellAdShowListener() {

    /**
     * An opened full-screen ad counts as an impression.
     */
    override fun onOpened() = TapsellUtils.cpuExecutor { listener.onAdImpression() }

    /**
     * The SDK callback carries no completion state. A rewarded ad reports its close with the
     * reward in onRewarded, so here only an interstitial is closed, with an UNKNOWN state.
     */
    override fun onClosed() = TapsellUtils.cpuExecutor {
        if (registry.adType == AdType.INTERSTITIAL) listener.onAdClosed(AdShowCompletionState.UNKNOWN)
    }

    override fun onAdClicked() = TapsellUtils.cpuExecutor { listener.onAdClicked() }

    /**
     * completed goes through CallbackLambda, which closes the ad and, for a rewarded registry,
     * reports the reward.
     */
    override fun onRewarded(completed: Boolean) =
        TapsellUtils.cpuExecutor(CallbackLambda(listener, completed, registry))

    /**
     * The message is parsed the same way as on load.
     */
    override fun onError(message: String) {
        TapsellUtils.cpuExecutor {
            listener.onAdFailed(AdapterErrorParser.parseAdErrorMessage(message))
        }
    }
}
