/*
 * Interstitial adapter for the billboard network: requests go through AdLoadCoordinator, and
 * showing hands a stored ad to the ShowCourier. The zoneIdByAdId map is shared with every
 * AdResultReporter created here, and showAd reads it to find the zone for an id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import android.widget.FrameLayout

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class BillboardInterstitialAdapter(
    @JvmField val adLoadCoordinator: AdLoadCoordinator,
    @JvmField val showCourier: ShowCourier,
    @JvmField val listenerNotifier: AdStateListenerNotifier,
) : InterstitialAdapter() {
    @JvmField
    val zoneIdByAdId = LinkedHashMap<String, String>()

    override fun requestNewAd(
        adRequest: AdapterRequest.Interstitial,
        adRequestListener: AdNetworkRequestListener,
    ) {
        val request = AdRequest.Interstitial(adRequest.zoneId)
        val callback = AdResultReporter(zoneIdByAdId, adRequestListener)
        adLoadCoordinator.loadAds(request, adRequest.requestIds, callback)
    }

    override fun showAd(
        id: String,
        activity: Activity,
        showRequest: NativeAdShowRequest,
    ) {
        // An unknown id throws at once on the calling thread, while the work for a known id runs
        // later on the UI executor.
        zoneIdByAdId[id]?.also { zoneId ->
            TapsellUtils.uiExecutor {
                // Removing the ad means it can be shown only once, and a second show for the same
                // zone takes the failure branch.
                val ad = showCourier.adsHolder.ads.remove(zoneId)
                if (ad == null) {
                    TapsellUtils.cpuExecutor { showRequest.onAdFailed("Internal Error: No ad was found with the provided id.") }
                } else {
                    showCourier.onboardAdsHolder.registerOnboardAd(zoneId, ad, FrameLayout(activity))
                    // The show request is attached before triggerShowInit so that it is in place
                    // when the show starts.
                    listenerNotifier.attach(zoneId, showRequest)
                    showCourier.stateNotifier.triggerShowInit(zoneId)
                }
            }
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
        )
    }
}
