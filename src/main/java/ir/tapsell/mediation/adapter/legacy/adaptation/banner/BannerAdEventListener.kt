package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.AdapterErrorParser
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.core.internal.TapsellUtils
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
    /**
     * Load success goes through the adapter together with this bannerView. Failures and empty
     * results below go straight to the mediation listener.
     */
    override fun onRequestFilled() {
        TapsellUtils.cpuExecutor {
            adapter.onLoaded(
                listener,
                mediationRequestId,
                bannerView
            )
        }
    }

    /**
     * Clicks are reported to the adapter by mediationRequestId alone.
     */
    override fun onAdClicked() {
        TapsellUtils.cpuExecutor { adapter.onAdClicked(mediationRequestId) }
    }

    override fun onError(message: String) {
        TapsellUtils.cpuExecutor {
            listener.onFailed(
                adNetworkRequestId = mediationRequestId,
                errorCode = AdapterErrorParser.parseAdErrorCode(message),
                errorMessage = AdapterErrorParser.parseAdErrorMessage(message)
            )
        }
    }

    /**
     * An empty result is reported as no fill. A network outage is reported as a request failure
     * instead. Both are tagged "banner".
     */
    override fun onNoAdAvailable() {
        TapsellUtils.cpuExecutor { listener.onNoAdFill(mediationRequestId, "banner") }
    }

    override fun onNoNetwork() {
        TapsellUtils.cpuExecutor { listener.onRequestFailed(mediationRequestId, "banner") }
    }

    /**
     * Hiding the banner is not forwarded to mediation.
     */
    override fun onHideBannerView() {
        // no-op
    }
}
