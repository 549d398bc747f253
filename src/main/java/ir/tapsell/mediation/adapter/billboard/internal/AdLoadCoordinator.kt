/*
 * Loads billboard ads for a list of mediation request ids and reports, for each id, either the id
 * of a loaded ad or an error. loadAds builds one network request from the AdRequest, the
 * application id and device info. Two closures share a queue of pending ids and a count of
 * unanswered ids. Loaded ads are matched to ids in queue order and stored in the loader's ad
 * holder under their ad id, and any ids left over are failed.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adapter.legacy.internal.callBy
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.AdResponseCallback
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.internal.log.Tlog

import java.util.LinkedList

import kotlin.jvm.internal.Ref

internal class AdLoadCoordinator(
    private val adLoader: AdLoader,
) {
    fun loadAds(
        adRequest: AdRequest,
        mediationIds: List<String>,
        loadListener: AdResultReporter,
    ) {
        val pendingList = LinkedList(mediationIds)
        val adCount = mediationIds.size
        // Number of requested ads that have not been answered yet
        val remaining = Ref.IntRef()
        remaining.element = adCount
        val onAdsLoaded: (List<Ad>) -> Unit = { ads ->
            for (ad in ads) {
                // Ids are paired with ads in list order, so the first ad answers the first id. If
                // more ads arrive than ids, poll returns null, so the extra ads are stored but not
                // reported.
                pendingList.poll()?.let { loadListener.reportAd(it, ad.id) }
                adLoader.adHolder.ads[ad.id] = ad
                if (adRequest is AdRequest.Banner) {
                    adLoader.adHolder.bannerAdSizeHolder.bannerSizes[ad.id] = adRequest.bannerSize
                }
                remaining.element--
            }
            // Requests left without an ad are reported as failed: 3 pending and 2 ads leave 1.
            repeat(remaining.element) {
                pendingList.poll()?.let { loadListener.reportError(it, "No ad available") }
            }
        }
        val onLoadFailed: (Throwable) -> Unit = { error ->
            Tlog.error("Billboard", "Error trying to fetch new ads", error)
            repeat(remaining.element) {
                pendingList.poll()?.let { loadListener.reportError(it, "Error trying to fetch new ads: ${error.message}") }
            }
        }
        val networkCourier: NetworkCourier = adLoader.networkCourier
        val model = AdRequestModel(
            adRequest,
            BillboardUtils.applicationId,
            networkCourier.deviceInfoProvider.deviceInfo,
        )
        // A single ad uses the single-ad request, several ads are requested in one batch
        if (adCount == 1) {
            networkCourier.serveApi.loadSingleAd(model).callBy(
                AdResponseCallback(adRequest, onAdsLoaded, onLoadFailed) { listOf(it) },
                onLoadFailed,
            )
        } else {
            networkCourier.serveApi.loadMultipleAds(adCount, model).callBy(
                AdResponseCallback(adRequest, onAdsLoaded, onLoadFailed) { it },
                onLoadFailed,
            )
        }
    }
}
