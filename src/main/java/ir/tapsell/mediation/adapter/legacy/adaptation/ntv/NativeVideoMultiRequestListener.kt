/*
 * Hands each outcome of a native video load to the NativeVideoAdapter's multi-request handlers on
 * TapsellUtils.cpuExecutor. It carries only the zone id and the mediation listener, with no
 * request id. An error, no fill and no network each reach their own notify method rather than
 * sharing one failure path.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.NativeVideoAdapter
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

internal class NativeVideoMultiRequestListener(
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
) : TapsellNativeVideoAdLoadListener {

    override fun onError(message: String) {
        TapsellUtils.cpuExecutor { adapter.notifyMultiRequestError(message, listener) }
    }

    override fun onNoAdAvailable() {
        TapsellUtils.cpuExecutor { adapter.notifyMultiRequestNoFill(listener) }
    }

    override fun onNoNetwork() {
        TapsellUtils.cpuExecutor { adapter.notifyMultiRequestNoNetwork(listener) }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        // The loaded ad object itself is passed on, not an id, together with the zone.
        TapsellUtils.cpuExecutor { adapter.onRequestSucceeded(zoneId, tapsellNativeVideoAd, listener) }
    }

}
