/*
 * Reports one native video request's SDK outcome to the mediation listener on
 * TapsellUtils.cpuExecutor. Failures go straight to the listener under the request id: error
 * messages pass through AdapterErrorParser, and empty or offline results pass through
 * NotifyNoAdFailure. Only a filled request involves the NativeVideoAdapter, which receives the ad,
 * the request id and the zone.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.AdapterErrorParser
import ir.tapsell.mediation.adapter.legacy.internal.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.NotifyNoAdFailure
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

internal class NativeVideoRequestListener(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
) : TapsellNativeVideoAdLoadListener {
    override fun onError(message: String) {
        TapsellUtils.cpuExecutor {
            listener.onFailure(requestId, AdapterErrorParser.parseAdErrorMessage(message))
        }
    }

    /**
     * No fill and no network map to different results.
     */
    override fun onNoAdAvailable() {
        // Code 0 here and 2 in onNoNetwork are the only difference between the two
        // NotifyNoAdFailure calls.
        TapsellUtils.cpuExecutor(NotifyNoAdFailure(listener, requestId, 0))
    }

    override fun onNoNetwork() {
        TapsellUtils.cpuExecutor(NotifyNoAdFailure(listener, requestId, 2))
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        // This class calls no success method itself; it passes the listener on to
        // handleAdAvailable.
        TapsellUtils.cpuExecutor { adapter.handleAdAvailable(requestId, zoneId, tapsellNativeVideoAd, listener) }
    }

}
