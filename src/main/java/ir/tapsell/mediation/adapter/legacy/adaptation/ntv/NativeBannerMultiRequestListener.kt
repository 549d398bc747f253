/*
 * Routes a native banner load outcome to the NativeBannerProvider's multi-request handlers on
 * TapsellUtils.cpuExecutor. Unlike the single-request listener, it holds no request id, only the
 * zone id and the mediation listener.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.NativeBannerProvider
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.TapsellAdRequestListener

internal class NativeBannerMultiRequestListener(
    private val adapter: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val zoneId: String,
) : TapsellAdRequestListener() {

    override fun onError(message: String?) {
        TapsellUtils.cpuExecutor { adapter.notifyMultiRequestError(listener, message) }
    }

    override fun onAdAvailable(adId: String?) {
        TapsellUtils.cpuExecutor {
            // adId may be null here, and it goes to the provider unchecked.
            adapter.onRequestSucceeded(zoneId, adId, listener)
        }
    }

}
