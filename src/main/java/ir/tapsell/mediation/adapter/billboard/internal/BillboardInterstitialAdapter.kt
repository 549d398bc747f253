package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.AdRequestListener
import ir.tapsell.mediation.internal.ShowAdTask
import ir.tapsell.sdk.LoadCallbacks

/**
 * Interstitial adapter for the billboard network. An ad can be shown only if its id has a zone
 * recorded in zoneIdByAdId.
 */
internal class BillboardInterstitialAdapter(
    @JvmField val adLoadCoordinator: AdLoadCoordinator,
    @JvmField val showCourier: ShowCourier,
    @JvmField val listenerNotifier: AdStateListenerNotifier,
) : InterstitialAdapter() {
    /**
     * Maps each ad id to the zone it was requested for. showAd looks up ids here.
     */
    @JvmField
    val zoneIdByAdId = LinkedHashMap<String, String>()

    override fun requestNewAd(
        adRequest: AdapterRequest.Interstitial,
        adRequestListener: AdRequestListener,
    ) {
        val request = AdRequest.Interstitial(adRequest.zoneId)
        val callback = LoadCallbacks.AdResultReporter(this, 17, adRequestListener)
        adLoadCoordinator.loadAds(request, adRequest.waterfall, callback)
    }

    override fun showAd(
        id: String,
        activity: Activity,
        showRequest: NativeAdShowRequest,
    ) {
        // An unknown id throws AdNotFoundException. A known id's show task is posted to the UI
        // executor instead of running on the calling thread.
        zoneIdByAdId[id]?.also { zoneId ->
            TapsellUtils.uiExecutor(ShowAdTask(this, 18, zoneId, showRequest))
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
        )
    }
}
