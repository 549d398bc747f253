package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.AdRequestListener
import ir.tapsell.mediation.internal.ShowTask
import ir.tapsell.sdk.RewardedLoadCallback

internal class OnboardRewardedAdapter(
    val adLoadCoordinator: AdLoadCoordinator,
    val showCourier: ShowCourier,
    val listenerNotifier: AdStateListenerNotifier
) : RewardedAdapter() {

    val zoneIds = mutableMapOf<String, String>()

    override fun requestNewAd(
        rewardedAd: AdapterRequest.Rewarded,
        requestListener: AdRequestListener
    ) {
        adLoadCoordinator.loadAds(
            AdRequest.Rewarded(
                rewardedAd.stmt,
            ),
            rewardedAd.database,
            RewardedLoadCallback(
                this,
                15,
                requestListener
            ),
        )
    }


    override fun showAd(
        id: String,
        activity: Activity,
        rewardedAdReporter: RewardedAdReporter,
    ) {
        uiExecutor(
            ShowTask(
                this,
                16,
                (zoneIds[id] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)),
                rewardedAdReporter
            )
        )
    }
}
