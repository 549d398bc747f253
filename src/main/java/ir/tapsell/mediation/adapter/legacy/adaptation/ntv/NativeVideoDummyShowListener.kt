/*
 * Maps native video show events to the mediation state listener directly on the calling thread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdShowListener

internal class NativeVideoDummyShowListener(
    private val listener: AdapterAdStateListener.Native,
) : TapsellNativeVideoAdShowListener {
    override fun onAdClicked() {
        listener.onAdClicked()
    }

    /**
     * The finished adId is ignored, and every finish is reported as a close with the state
     * COMPLETED.
     */
    override fun onAdFinished(adId: String) {
        listener.onAdClosed(AdShowCompletionState.COMPLETED)
    }
}
