/*
 * Serves rewarded ads. Loading shares zoneIds with an AdResultReporter. Showing takes the loaded
 * ad for the zone and draws it into a fresh FrameLayout made from the activity. It then attaches
 * the listener and registers a reward callback before starting the show.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class OnboardRewardedAdapter(
    val adLoadCoordinator: AdLoadCoordinator,
    val showCourier: ShowCourier,
    val listenerNotifier: AdStateListenerNotifier
) : RewardedAdapter() {

    /**
     * Maps request ids to zone ids. Entries are only read here and never removed, since this
     * adapter has no destroy step.
     */
    val zoneIds = mutableMapOf<String, String>()

    override fun requestNewAd(
        rewardedAd: AdapterRequest.Rewarded,
        requestListener: AdNetworkRequestListener
    ) {
        adLoadCoordinator.loadAds(
            AdRequest.Rewarded(
                rewardedAd.zoneId,
            ),
            rewardedAd.requestIds,
            AdResultReporter(
                zoneIds,
                requestListener
            ),
        )
    }


    override fun showAd(
        id: String,
        activity: Activity,
        rewardedAdReporter: RewardedAdReporter,
    ) {
        val zoneId = zoneIds[id] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        TapsellUtils.uiExecutor {
            val ad = showCourier.adsHolder.ads.remove(zoneId)
            if (ad == null) {
                // The failure goes to the reporter on the UI executor's thread, without the CPU
                // hop that the banner and native adapters use.
                RewardedCallbackLambda(rewardedAdReporter, 2).invoke()
            } else {
                showCourier.onboardAdsHolder.registerOnboardAd(zoneId, ad, FrameLayout(activity))
                listenerNotifier.attach(zoneId, rewardedAdReporter)
                // When run, this type 1 callback hands onRewarded to the CPU executor.
                BillboardUtils.addToList(showCourier.stateNotifier.rewardCallbacks, zoneId, RewardedCallbackLambda(rewardedAdReporter, 1))
                // Show init comes last here, after all callbacks for the zone are in place.
                showCourier.stateNotifier.triggerShowInit(zoneId)
            }
        }
    }
}
