/*
 * Bundles the inputs of one piece of ad work into a no-argument function object, so callers can
 * pass it to the UI or CPU executor and have it run later. The same five slots carry different
 * values for each kind. invoke() casts them to the types that kind expects, so a mismatched value
 * fails with ClassCastException only when the task runs. The kinds load banners, record native,
 * video and full-screen request results, and set up pre-roll playback, with full-screen requests
 * as the fallback. The popup update (1) and the billboard's onboard shows (2, 3) that the shrinker
 * merged here stand in MergedLibraryCode.kt.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.content.Context
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import ir.tapsell.mediation.internal.fetchOrCreate
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest.Banner
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdEventListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerMultiRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerRequestListener
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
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
        // Any kind other than 0 and 4 to 9 reaches the final branch and issues a full-screen request, so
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
                view.loadAd(view.context, request.zoneId, SdkPlatformEnum.MEDIATION, platform.devPlatformName(), payload)
            }
            4 -> run {
                val loader = adapter as NativeBannerProvider
                val zoneId = adId
                // On success the entry is keyed by the request id in loadedAds, pairing extra with adId,
                // and onSuccess reports that same request id. A null adId reports onFailure and
                // also posts NotifyNoAdFailure.
                if (zoneId != null) {
                    val adId = extra as String
                    val reqId = request as String
                    loader.loadedAds[reqId] = NativeAdInfo(adId, zoneId)
                    (payload as AdNetworkRequestListener).onSuccess(reqId)
                } else {
                    (payload as AdNetworkRequestListener).onFailure(request as String, "Ad id is null")
                    TapsellUtils.cpuExecutor(AdRemovalAction(loader, request, 1))
                }
            }
            5 -> run {
                // Kind 5 requests one native banner for adId, and the callback gets the loader,
                // handler, request id and adId so it can report the result.
                TapsellNativeBannerManager.getAd(adapter as Context, adId!!, SdkPlatformEnum.MEDIATION, platform.devPlatformName(),
                        NativeBannerRequestListener(payload as NativeBannerProvider, extra as AdNetworkRequestListener, request as String, adId))
            }
            6 -> run {
                val loader = adapter as NativeBannerProvider
                // The list is appended to pendingIds before the request, and its size sets the count that
                // getMultipleAds asks for, so an empty list passes 0.
                loader.pendingIds.addAll(payload as List<String>)
                val size = (payload as List<*>).size
                val zoneId = adId
                // Here request is the Context, unlike kind 5, where adapter holds the Context.
                TapsellNativeBannerManager.getMultipleAds(request as Context, zoneId!!, size, SdkPlatformEnum.MEDIATION,
                        platform.devPlatformName(),
                        NativeBannerMultiRequestListener(loader, extra as AdNetworkRequestListener, zoneId))
            }
            7 -> run {
                val loader = adapter as NativeVideoAdapter
                // The video ad and payload are stored under adId in loadedAds before onSuccess, so the
                // listener runs only after the entry exists.
                val info = NativeAdInfo(payload as String, request as TapsellNativeVideoAd)
                loader.loadedAds[adId!!] = info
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
                // platform taken from platform.devPlatformName().
                val makePlatformBehavior =
                    TapsellAdRequestOptions().also {
                        it.sdkPlatform = SdkPlatformEnum.MEDIATION
                        it.devPlatform = platform.devPlatformName()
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
