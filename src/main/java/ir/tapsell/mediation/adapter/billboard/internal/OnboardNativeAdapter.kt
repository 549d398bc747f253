/*
 * Serves native ads. Loading goes through the coordinator with a reporter that shares zoneIds.
 * Showing takes the loaded ad for the zone and rebuilds it around the app's own views. It then
 * registers the ad for drawing, subscribes it to app foreground and background events and attaches
 * the listener. Show and destroy both need the request id in zoneIds. View work runs on the UI
 * executor, while failure reports and container bookkeeping go to the CPU executor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class OnboardNativeAdapter(
    val dependencies: AdapterDependencies,
    val listenerNotifier: AdStateListenerNotifier,
    val adLoadCoordinator: AdLoadCoordinator,
) : NativeAdapter() {

    val zoneIds = mutableMapOf<String, String>()
    /**
     * Written on the CPU executor after a successful show, so destroyAd can clear that container's
     * views.
     */
    val containers = mutableMapOf<String, NativeAdViewContainer?>()

    override fun requestNewAd(nativeAd: AdapterRequest.Native, requestListener: AdNetworkRequestListener) {
        adLoadCoordinator.loadAds(
            AdRequest.Native(
                nativeAd.zoneId
            ),
            nativeAd.requestIds,
            AdResultReporter(
                zoneIds,
                requestListener
            ),
        )
    }

    /**
     * Throws AdNotFoundException with the DESTROY stage when the id is unknown. This includes a
     * second destroy of the same id, because the mapping is removed here.
     */
    override fun destroyAd(id: String) {
        val zoneId =
            zoneIds.remove(id) ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id,
                ErrorStage.DESTROY
            )
        TapsellUtils.uiExecutor { dependencies.adStateNotifier.triggerDestroy(zoneId) }
        // With no stored container, only the destroy event is sent.
        containers.remove(id)
            ?.let { TapsellUtils.uiExecutor { it.removeAllViews() } }
    }

    override fun showAd(
        id: String,
        nm: NativeAdView,
        activity: Activity,
        request: NativeAdShowRequest,
    ) {
        // The mapping is only read here, so destroyAd can still find the zone after a show.
        val zoneId =
            zoneIds[id] ?: throw AdNotFoundException(
                AdNetwork.Name.Tapsell,
                type,
                id
            )
        TapsellUtils.uiExecutor {
            // The stored ad is removed rather than read, so an id can be shown at most once.
            val baseAd = dependencies.availableAds.ads.remove(zoneId)
            // A null result covers both a missing stored ad and one with no pages, and both end in
            // the same failure message.
            val ad = baseAd?.let { toNativeAd(it, nm) }
            if (ad == null) {
                TapsellUtils.cpuExecutor { request.onAdFailed("Internal Error: No ad was found with the provided id.") }
            } else {
                dependencies.onboardAdsHolder.registerOnboardAd(zoneId, ad, nm.container)
                dependencies.adStateNotifier.triggerShowInit(zoneId)
                val lifecycle = dependencies.appLifecycleNotifier
                // Unlike the banner and rewarded adapters, a native show also subscribes its zone
                // to app foreground and background events.
                lifecycle.onForeground.justDo(ShowLifecycleAction(dependencies, zoneId, 1))
                lifecycle.onBackground.justDo(ShowLifecycleAction(dependencies, zoneId, 0))
                listenerNotifier.attach(zoneId, request)
                TapsellUtils.cpuExecutor { containers[id] = nm.container }
            }
        }
    }

    /**
     * Only the first page of the stored ad is used, its elements being the ones whose tags the
     * app's views stand for; each gets that view.
     */
    private fun toNativeAd(baseAd: Ad, nativeAdView: NativeAdView): Ad? {
        val basePage = baseAd.pages.firstOrNull() ?: run {
            Tlog.error("Billboard", "Show", "NativeAd was received with no pages.")
            return null
        }
        val elements = ArrayList<Element>()
        listOf(
            "NATIVE_AD_TITLE" to nativeAdView.titleView,
            "NATIVE_AD_DESCRIPTION" to nativeAdView.descriptionView,
            "NATIVE_AD_LOGO" to nativeAdView.logoView,
            "NATIVE_AD_CTA" to nativeAdView.ctaButtonView,
        ).forEach { (tag, view) ->
            if (view != null) {
                // Only the first element carrying each tag is kept. For example, if the app gives
                // title and CTA views and the page has elements tagged title, logo and CTA, the
                // new page holds title then CTA, in the order of this list rather than the page's
                // order.
                basePage.elements.firstOrNull { it.tag == tag }?.let { element ->
                    element.view = view
                    elements.add(element)
                }
            }
        }
        val page = Ad.Page(basePage.tag, basePage.adId, elements, 0, null, null, basePage.completeTime)
        // The rebuilt ad keeps its id, reward pages and extra, but it is always typed NATIVE and
        // has exactly one page.
        return Ad(baseAd.id, AdType.NATIVE, listOf(page), baseAd.rewardPages, baseAd.extra)

    }
}

/**
 * The SDK's shrunk name for the [OnboardNativeAdapter].
 */
internal typealias tpslav = OnboardNativeAdapter
