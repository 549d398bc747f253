/*
 * Bridges the events of one legacy TapsellBannerView to the mediation layer for a single request.
 * Every callback except the hide event hands its work to TapsellUtils.cpuExecutor. A fill goes to
 * the adapter's onLoaded along with the banner view held here, and a click goes to the adapter
 * under the request id. Errors and empty results go to the request listener as failures.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.AdapterErrorParser
import ir.tapsell.mediation.adapter.legacy.internal.NotifyNoAdFailure
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

/**
 * Forwards `TapsellBannerView` events to the mediation listener.
 */
internal class BannerAdEventListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: TapsellBannerAdapter,
    private val bannerView: TapsellBannerView,
) : TapsellBannerViewEventListener {
    override fun onRequestFilled() {
        TapsellUtils.cpuExecutor {
            // onRequestFilled carries no arguments, so the view passed on is the one captured at
            // construction.
            adapter.onLoaded(
                listener,
                mediationRequestId,
                bannerView
            )
        }
    }

    override fun onAdClicked() {
        TapsellUtils.cpuExecutor { adapter.onAdClicked(mediationRequestId) }
    }

    override fun onError(message: String) {
        TapsellUtils.cpuExecutor {
            listener.onFailure(mediationRequestId, AdapterErrorParser.parseAdErrorMessage(message))
        }
    }

    /**
     * An empty result is reported as no fill, a network outage as no connection.
     */
    override fun onNoAdAvailable() {
        // NotifyNoAdFailure gets code 0 here and 2 in onNoNetwork, while the listener and request
        // id are the same in both calls.
        TapsellUtils.cpuExecutor(NotifyNoAdFailure(listener, mediationRequestId, 0))
    }

    override fun onNoNetwork() {
        TapsellUtils.cpuExecutor(NotifyNoAdFailure(listener, mediationRequestId, 2))
    }

    /**
     * Hiding the banner is not forwarded to mediation, only logged.
     */
    override fun onHideBannerView() {
        Tlog.trace("Legacy", "Banner view was hidden.", "Id" to mediationRequestId)
    }
}
