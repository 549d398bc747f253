/*
 * Passes one native banner request's SDK outcome to the NativeBannerProvider on
 * TapsellUtils.cpuExecutor, tagged with the request id and zone id fixed at construction.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.NativeBannerProvider
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.TapsellAdRequestListener

internal class NativeBannerRequestListener(
    private val adapter: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {

    override fun onError(message: String?) {
        TapsellUtils.cpuExecutor { adapter.notifyLoadError(listener, requestId, message) }
    }

    override fun onAdAvailable(adId: String?) {
        // A null adId is not filtered here; handleAdAvailable receives it as is, together with the
        // request id and zone.
        TapsellUtils.cpuExecutor { adapter.handleAdAvailable(adId, requestId, zoneId, listener) }
    }

}
