/*
 * Bundles the inputs of one piece of ad work into a no-argument function object, so callers can
 * pass it to the UI or CPU executor and have it run later. The same five slots carry different
 * values for each kind. invoke() casts them to the types that kind expects, so a mismatched value
 * fails with ClassCastException only when the task runs. The kinds load banners, update popups,
 * show onboard native and banner ads, record native, video and full-screen request results, and
 * set up pre-roll playback, with full-screen requests as the fallback.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.content.Context
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import androidx.work.impl.AutoMigration_19_20
import ir.tapsell.mediation.internal.fetchOrCreate
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest.Banner
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.billboard.internal.OnboardBannerAdapter
import ir.tapsell.mediation.adapter.billboard.internal.OnboardNativeAdapter
import ir.tapsell.mediation.adapter.billboard.internal.ShowLifecycleAction
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdEventListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerMultiRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerRequestListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.Ad.Page
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.core.internal.currentPlatform
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

// Deferred task; [kind] selects which work invoke() performs with the carried inputs.
class AdTaskLambda(
    val kind: Int,
    val adapter: Any?,
    val adId: String?,
    val payload: Any?,
    val request: Any?,
    val extra: Any?,
) : () -> Unit {
    /**
     * The slots in the same order, with the kind last.
     */
    constructor(adapter: Any?, adId: String?, payload: Any?, request: Any?, extra: Any?, kind: Int) :
        this(kind, adapter, adId, payload, request, extra)

    /**
     * A request for one ad of the zone: full-screen (kind 10) or native banner (kind 5).
     */
    constructor(
        context: Context,
        zoneId: String,
        adManager: Any,
        listener: AdNetworkRequestListener,
        mediationRequestId: String,
        method: Int,
    ) : this(method, context, zoneId, adManager, mediationRequestId, listener)

    /**
     * One request for several native banners of the zone (kind 6).
     */
    constructor(
        loader: NativeBannerProvider,
        requestIds: List<String>,
        context: Context,
        zoneId: String,
        listener: AdNetworkRequestListener,
        kind: Int,
    ) : this(kind, loader, zoneId, requestIds, context, listener)

    /**
     * Each kind casts the slots it reads.
     */
    override fun invoke() {
        // Any kind other than 0 and 2 to 9 reaches the final branch and issues a full-screen request, so
        // an unknown kind still does work instead of doing nothing.
        when (kind) {
            0 -> run {
                val a = adapter as TapsellBannerAdapter
                // The same string taken from request's `stmt$delegate` goes to both the view
                // constructor and loadAd. The adId slot holds the zone id that requestNewAd passed
                // in.
                val view = TapsellBannerView(a.context, payload as TapsellBannerType, (request as Banner).zoneId)
                // The listener is set before loadAd, so every load result has a callback that gets
                // the handler, adId, the adapter and this view.
                view.setEventListener(BannerAdEventListener(extra as AdNetworkRequestListener, adId!!, a, view))
                view.loadAd(view.context, request.zoneId, SdkPlatformEnum.MEDIATION, currentPlatform.tpsla(), payload)
            }
            2 -> run {
                val nativeAdapter = adapter as OnboardNativeAdapter
                val d = nativeAdapter.dependencies
                val realAdId = adId!!
                val nav = payload as NativeAdView
                // The stored ad is removed rather than read, so an id can be shown at most once,
                // and a second show for it finds null and reports failure.
                val baseAd = d.adStateNotifier.adsById.remove(realAdId)
                val ad = if (baseAd == null) {
                    null
                } else {
                    // Only the first page of the stored ad is used, and its elements are rebuilt
                    // from the views that the NativeAdView actually has.
                    val basePage = baseAd.pages.firstOrNull()
                    val pages = if (basePage != null) {
                        val elements = mutableListOf<Element>()
                        // Each present view is paired with the element that
                        // AutoMigration_19_20.tpsla returns for its key on the base page. A
                        // missing view or a null element leaves that key out, so a layout with
                        // only a title and a CTA gives a two-element page.
                        nav.titleView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_TITLE", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }
                        nav.descriptionView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_DESCRIPTION", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }
                        nav.logoView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_LOGO", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }
                        nav.ctaButtonView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_CTA", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }

                        // The rebuilt page keeps the base page's adId and triggerScheduler and the
                        // stored ad's type, with 0 and two nulls for the other arguments.
                        val page = Page(basePage.adId, baseAd.type, elements, 0, null, null, basePage.triggerScheduler)
                        listOf(page)
                    } else {
                        Tlog.error("Billboard", "Show", "NativeAd was received with no pages.")
                        null
                    }
                    // The new Ad is always typed AdType.NATIVE and keeps the stored reward page
                    // ids and extras, while null pages make ad null.
                    pages?.let { Ad(baseAd.type, AdType.NATIVE, it, baseAd.rewardPageIds, baseAd.extras) }
                }
                if (ad == null) {
                    // Both a missing stored ad and a stored ad with no pages end here, posting
                    // AdCallbackAction with code 1 for the show request.
                    TapsellUtils.cpuExecutor(AdCallbackAction(request as NativeAdShowRequest, 1))
                } else {
                    // Registration, show init and the lifecycle subscriptions all happen before
                    // the listener call and the follow-up task, so both of those see an ad that is
                    // already registered.
                    d.showCourier.registerOnboardAd(realAdId, ad, nav.container)
                    d.showStateNotifier.triggerShowInit(realAdId)
                    val lifecycle = d.lifecycle
                    // Foreground and background changes each drive a ShowLifecycleAction for this
                    // ad, told apart by 0 and 1.
                    lifecycle.appForegroundStateChanged.justDo(ShowLifecycleAction(d, realAdId, 0))
                    lifecycle.appBackgroundStateChanged.justDo(ShowLifecycleAction(d, realAdId, 1))
                    nativeAdapter.listenerNotifier.onboardAds(realAdId, request as NativeAdShowRequest)
                    val id = extra as String
                    // The adapter keeps the NativeAdView's container under the id carried in extra.
                    TapsellUtils.cpuExecutor { nativeAdapter.containers[id] = nav.container }
                }
            }
            3 -> run {
                val a = adapter as OnboardBannerAdapter
                val realAdId = adId!!
                val bc = payload as BannerContainer
                // As with native ads, removing the stored ad on show sends a repeated show of the
                // same id to the failure branch.
                val baseAd = a.showCourier.adsHolder.adsById.remove(realAdId)
                if (baseAd == null) {
                    TapsellUtils.cpuExecutor { (request as BannerAdShowRequest).onAdFailed("Internal Error: No ad was found with the provided id.") }
                } else {
                    a.showCourier.onboardAdsHolder.registerOnboardAd(realAdId, baseAd, bc)
                    a.showCourier.stateNotifier.triggerShowInit(realAdId)
                    a.listenerNotifier.onboardAds(realAdId, request as BannerAdShowRequest)
                    val id = extra as String
                    // The adapter keeps the container under the id from extra.
                    TapsellUtils.cpuExecutor { a.containers[id] = bc }
                }
            }
            4 -> run {
                val loader = adapter as NativeBannerProvider
                val zoneId = adId
                // On success the entry is keyed by the request id in zzb, pairing extra with adId,
                // and onSuccess reports that same request id. A null adId reports onFailure and
                // also posts NotifyNoAdFailure.
                if (zoneId != null) {
                    val adId = extra as String
                    val reqId = request as String
                    loader.zzb[reqId] = NativeAdInfo(adId, zoneId)
                    (payload as AdNetworkRequestListener).onSuccess(reqId)
                } else {
                    (payload as AdNetworkRequestListener).onFailure(request as String, "Ad id is null")
                    TapsellUtils.cpuExecutor(AdRemovalAction(loader, request, 1))
                }
            }
            5 -> run {
                // Kind 5 requests one native banner for adId, and the callback gets the loader,
                // handler, request id and adId so it can report the result.
                TapsellNativeBannerManager.getAd(adapter as Context, adId!!, SdkPlatformEnum.MEDIATION, currentPlatform.tpsla(),
                        NativeBannerRequestListener(payload as NativeBannerProvider, extra as AdNetworkRequestListener, request as String, adId))
            }
            6 -> run {
                val loader = adapter as NativeBannerProvider
                // The list is appended to zza before the request, and its size sets the count that
                // getMultipleAds asks for, so an empty list passes 0.
                loader.zza.addAll(payload as List<String>)
                val size = (payload as List<*>).size
                val zoneId = adId
                // Here request is the Context, unlike kind 5, where adapter holds the Context.
                TapsellNativeBannerManager.getMultipleAds(request as Context, zoneId!!, size, SdkPlatformEnum.MEDIATION,
                        currentPlatform.tpsla(),
                        NativeBannerMultiRequestListener(loader, extra as AdNetworkRequestListener, zoneId))
            }
            7 -> run {
                val loader = adapter as NativeVideoAdapter
                // The video ad and payload are stored under adId in zzb before onSuccess, so the
                // listener runs only after the entry exists.
                val info = NativeAdInfo(payload as String, request as TapsellNativeVideoAd)
                loader.zzb[adId!!] = info
                (extra as AdNetworkRequestListener).onSuccess(adId)
            }
            8 -> run {
                // Kind 8 reports success before it records the loader, unlike kinds 4, 7 and 9,
                // which store first.
                val zoneId = adId!!
                (adapter as AdNetworkRequestListener).onSuccess(zoneId)
                val a = payload as PreRollAdapter
                val imaAdsLoader = request as ImaAdsLoader
                // One ImaAdsLoader is kept per zone, and a later request for the same zone
                // replaces it.
                a.requestsByZone[zoneId] = imaAdsLoader
                val playerView = extra as PlayerView
                // fetchOrCreate gets or makes this zone's entry in listenersById. That entry
                // receives a media source factory whose ad-insertion suppliers return this loader
                // and player view.
                fetchOrCreate(zoneId, a.listenersById).accept(
                    DefaultMediaSourceFactory(playerView.context)
                        .setLocalAdInsertionComponents(
                            { imaAdsLoader },
                            { playerView },
                        )
                )
            }
            9 -> run {
                val loader = adapter as LegacyAdRegistry
                val zoneId = adId
                // This branch mirrors kind 4 for full-screen ads and keys adsById by request id,
                // but a null adId reports onFailure only and posts no task.
                if (zoneId != null) {
                    val adId = extra as String
                    val reqId = request as String
                    loader.adsById[reqId] = FullScreenAdInfo(adId, zoneId)
                    (payload as AdNetworkRequestListener).onSuccess(reqId)
                } else {
                    (payload as AdNetworkRequestListener).onFailure(request as String, "Ad id is null")
                }
            }
            else -> run {
                // The options mark the request as coming from mediation, with the developer
                // platform taken from currentPlatform.tpsla().
                val makePlatformBehavior =
                    TapsellAdRequestOptions().also {
                        it.sdkPlatform = SdkPlatformEnum.MEDIATION
                        it.devPlatform = currentPlatform.tpsla()
                    }

                // adapter holds the Context here, and payload is the registry that the callback
                // gets along with the handler, request id and adId.
                Tapsell.requestAd(
                    adapter as Context,
                    adId!!,
                    makePlatformBehavior,
                    FullScreenAdRequestListener(
                        payload as LegacyAdRegistry,
                        extra as AdNetworkRequestListener,
                        request as String,
                        adId
                    )
                )
            }
        }
    }
}
