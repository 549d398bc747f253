/*
 * Forwards native banner clicks straight to the mediation state listener on the SDK's calling
 * thread, not through TapsellUtils.cpuExecutor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.NativeAdShowListener

internal class NativeBannerShowListener(
    private val listener: AdapterAdStateListener.Native
) : NativeAdShowListener {

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onShowFailure(exception: Exception) { }
}
