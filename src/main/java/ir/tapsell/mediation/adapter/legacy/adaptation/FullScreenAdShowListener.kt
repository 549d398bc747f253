package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdRegistry
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.TapsellAdShowListener

internal class FullScreenAdShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val registry: LegacyAdRegistry,
) : TapsellAdShowListener() {

    override fun onOpened() = TapsellUtils.cpuExecutor { listener.onAdOpened() }

    /**
     * The SDK callback carries no completion state, so the state is taken from the registry at
     * close time.
     */
    override fun onClosed() = TapsellUtils.cpuExecutor { listener.onAdClosed(registry.takeCompletionState()) }

    override fun onAdClicked() = TapsellUtils.cpuExecutor { listener.onAdClicked() }

    /**
     * completed goes through registry.takeReward rather than straight to the listener.
     */
    override fun onRewarded(completed: Boolean) =
        TapsellUtils.cpuExecutor { listener.onUserEarnedReward(registry.takeReward(completed)) }

    /**
     * Show failures use parseShowErrorCode, unlike load failures. The message is parsed the same
     * way as on load.
     */
    override fun onError(message: String) {
        TapsellUtils.cpuExecutor {
            listener.onFailed(
                errorCode = AdapterErrorParser.parseShowErrorCode(message),
                message = AdapterErrorParser.parseAdErrorMessage(message)
            )
        }
    }
}
