package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adapter.legacy.internal.callBy
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.AdResponseCallback
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.internal.CallbackDispatcher
import ir.tapsell.mediation.internal.DispatchLambda2
import ir.tapsell.mediation.internal.ActionLambda
import ir.tapsell.sdk.LoadCallbacks

import java.util.LinkedList

import kotlin.jvm.internal.Ref

/**
 * Requests billboard ads for a list of mediation ids, one ad per id.
 */
internal class AdLoadCoordinator(
    private val adLoader: AdLoader,
) {
    fun loadAds(
        adRequest: AdRequest,
        mediationIds: List<String>,
        loadListener: AdLoadListener,
    ) {
        // The load callback gets a copy of the ids, so it does not share the caller's list.
        val pendingList = LinkedList(mediationIds)
        // This count seeds the remaining counter and picks single or batch request. An empty list
        // gives 0, which takes the batch path with a count of zero.
        val adCount = mediationIds.size
        val loadCallback = LoadCallbacks.LoadCallback(pendingList, 17, loadListener)
        // Number of requested ads that have not been answered yet
        val remaining = Ref.IntRef()
        remaining.element = adCount
        val onAdsLoaded = ActionLambda(remaining, loadCallback, adLoader, adRequest, 7)
        // Failures and successes update the same remaining counter.
        val onLoadFailed = CallbackDispatcher(remaining, 4, loadCallback)
        val networkCourier: NetworkCourier = adLoader.networkCourier
        // A single ad uses the single-ad request, several ads are requested in one batch
        if (adCount == 1) {
            // Wraps the single-ad response so it reaches the same onAdsLoaded handler as a batch
            // response.
            val onAdLoaded = DispatchLambda2(onAdsLoaded, 12)
            val model = AdRequestModel(
                adRequest,
                BillboardUtils.applicationId,
                networkCourier.deviceInfoProvider.getDeviceInfo(),
            )
            callBy(
                networkCourier.adApi.requestAd(model),
                AdResponseCallback(onAdLoaded, 27, networkCourier, adRequest),
                onLoadFailed,
            )
        } else {
            val model = AdRequestModel(
                adRequest,
                BillboardUtils.applicationId,
                networkCourier.deviceInfoProvider.getDeviceInfo(),
            )
            // Asks for all ads in one call. For example, three ids request three ads at once.
            callBy(
                networkCourier.adApi.requestAds(adCount, model),
                AdResponseCallback(onAdsLoaded, 26, networkCourier, adRequest),
                onLoadFailed,
            )
        }
    }
}
