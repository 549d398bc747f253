/*
 * Serves banner ads to the mediation layer. Requests go through the load coordinator with a
 * reporter that holds this adapter's id-to-zone map. Showing takes the loaded ad for that zone,
 * registers it for drawing and attaches the app's listener. The request id must be in zoneIds
 * before show or destroy, otherwise AdNotFoundException is thrown. Show work runs on the UI
 * executor and listener calls run on the CPU executor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class OnboardBannerAdapter(
    val adLoadCoordinator: AdLoadCoordinator,
    val showCourier: ShowCourier,
    val listenerNotifier: AdStateListenerNotifier
) : BannerAdapter() {

    /**
     * Maps request ids to zone ids. This class only reads and removes entries; the map is shared
     * with each AdResultReporter it creates.
     */
    val zoneIds = mutableMapOf<String, String>()
    /**
     * Containers of shown banners by request id, kept so destroyBanner can clear their views.
     */
    val containers = mutableMapOf<String, BannerContainer?>()

    override fun requestNewAd(
        bannerAd: AdapterRequest.Banner,
        requestListener: AdNetworkRequestListener
    ) {
        // A request with no banner size is loaded as 320x50.
        adLoadCoordinator.loadAds(
            AdRequest.Banner(
                bannerAd.zoneId,
                bannerAd.bannerSize ?: BannerSize.BANNER_320_50
            ),
            bannerAd.requestIds,
            AdResultReporter(
                zoneIds,
                requestListener
            ),
        )
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        activity: Activity,
        request: BannerAdShowRequest,
    ) {
        val zoneId =
            zoneIds[id] ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id
            )
        TapsellUtils.uiExecutor {
            // Removing the stored ad on show sends a repeated show of the same id to the failure
            // branch.
            val ad = showCourier.adsHolder.ads.remove(zoneId)
            if (ad == null) {
                TapsellUtils.cpuExecutor { request.onAdFailed("Internal Error: No ad was found with the provided id.") }
            } else {
                showCourier.onboardAdsHolder.registerOnboardAd(zoneId, ad, container)
                showCourier.stateNotifier.triggerShowInit(zoneId)
                // The zone id, not the request id, keys every notifier and holder entry set up
                // here.
                listenerNotifier.attach(zoneId, request)
                TapsellUtils.cpuExecutor { containers[id] = container }
            }
        }
    }

    /**
     * Removing the id means a second destroy of the same id throws AdNotFoundException with the
     * DESTROY stage.
     */
    override fun destroyBanner(id: String) {
        val zoneId =
            zoneIds.remove(id) ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id,
                ErrorStage.DESTROY
            )
        TapsellUtils.uiExecutor { showCourier.stateNotifier.triggerDestroy(zoneId) }
        containers.remove(id)
            ?.let { TapsellUtils.uiExecutor { it.removeAllViews() } }
    }
}

/**
 * The SDK's shrunk name for the [OnboardBannerAdapter].
 */
internal typealias tpslbc = OnboardBannerAdapter
