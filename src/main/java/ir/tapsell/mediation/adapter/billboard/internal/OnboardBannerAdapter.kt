package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.legacy.internal.AdTaskLambda
import ir.tapsell.mediation.adapter.legacy.internal.BannerContainerClearer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.AdRequestListener
import ir.tapsell.mediation.internal.DispatchLambda
import ir.tapsell.sdk.BannerLoadCallback

internal class OnboardBannerAdapter(
    val adLoadCoordinator: AdLoadCoordinator,
    val showCourier: ShowCourier,
    val listenerNotifier: AdStateListenerNotifier
) : BannerAdapter() {

    val zoneIds = mutableMapOf<String, String>()
    val containers = mutableMapOf<String, BannerContainer?>()

    override fun requestNewAd(
        bannerAd: AdapterRequest.Banner,
        requestListener: AdRequestListener
    ) {
        adLoadCoordinator.loadAds(
            AdRequest.Banner(
                bannerAd.stmt,
                bannerAd.bannerSize
            ),
            bannerAd.database,
            BannerLoadCallback(
                this,
                17,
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
        uiExecutor(
            AdTaskLambda(
                this, zoneId, container, request, id, 3
            )
        )
    }

    override fun destroyBanner(id: String) {
        val zoneId =
            zoneIds.remove(id) ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id,
                ErrorStage.DESTROY
            )
        uiExecutor(DispatchLambda(this, 5, zoneId))
        containers.remove(id)
            ?.let { uiExecutor(BannerContainerClearer(it, 1)) }
    }
}
