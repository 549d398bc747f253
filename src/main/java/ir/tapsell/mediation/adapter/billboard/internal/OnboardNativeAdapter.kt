package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.internal.AdTaskLambda
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdViewContainerClearer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.AdRequestListener
import ir.tapsell.mediation.internal.DispatchLambda
import ir.tapsell.sdk.LoadCallback

internal class OnboardNativeAdapter(
    val dependencies: AdapterDependencies,
    val listenerNotifier: AdStateListenerNotifier,
    val adLoadCoordinator: AdLoadCoordinator,
) : NativeAdapter() {

    val zoneIds = mutableMapOf<String, String>()
    val containers = mutableMapOf<String, NativeAdViewContainer?>()

    override fun requestNewAd(nativeAd: AdapterRequest.Native, requestListener: AdRequestListener) {
        adLoadCoordinator.loadAds(
            AdRequest.Native(
                nativeAd.stmt
            ),
            nativeAd.database,
            LoadCallback(
                this,
                16,
                requestListener
            ),
        )
    }

    override fun destroyAd(id: String) {
        val zoneId =
            zoneIds.remove(id) ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id,
                ErrorStage.DESTROY
            )
        uiExecutor(DispatchLambda(this, 4, zoneId))
        containers.remove(id)
            ?.let { uiExecutor(NativeAdViewContainerClearer(it, 1)) }
    }

    override fun showAd(
        id: String,
        nm: NativeAdView,
        activity: Activity,
        request: NativeAdShowRequest,
    ) {
        val zoneId =
            zoneIds[id] ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id
            )
        uiExecutor(
            AdTaskLambda(
                this, zoneId, nm, request, id, 2
            )
        )

    }
}
