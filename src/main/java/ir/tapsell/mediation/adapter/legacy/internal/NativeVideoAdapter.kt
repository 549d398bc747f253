package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoDummyShowListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.mediation.core.utils.common.rx.Observer
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

/**
 * Tracks the ids of paused native video ads in activeIds until their ad is released.
 */
class NativeVideoAdapter(
    private val appLifecycleNotifier: AppLifecycleNotifier
) : NativeAdProvider(1) {

    val activeIds = HashSet<String>()

    /** The resume and pause observers that each shown ad's id holds until the ad is released. */
    val lifecycleObservers = HashMap<String, Pair<Observer<String>, Observer<String>>>()

    override fun drawAd(
        activity: Activity,
        id: String,
        ad: NativeAdInfo,
        adContainer: FrameLayout,
        listener: NativeAdShowRequest,
        shown: () -> Any?
    ) {

        // ad.info must hold a TapsellNativeVideoAd, or this cast throws before anything is
        // attached.
        val nativeAd = ad.info as TapsellNativeVideoAd
        nativeAd.setShowListener(NativeVideoDummyShowListener(listener))
        nativeAd.addToParentView(adContainer)
        // shown() runs as soon as the view is attached, before any show listener event arrives.
        shown()
        // Each show registers its own resume (0) and pause (1) hooks, so the ad follows the
        // activity lifecycle.
        appLifecycleNotifier.resumedRelay
            .justDo(NativeVideoLifecycleAction(this, activity, id, ad, 0))
        appLifecycleNotifier.pausedRelay
            .justDo(NativeVideoLifecycleAction(this, activity, id, ad, 1))
        lifecycleObservers[id] = appLifecycleNotifier.resumedRelay.observers.last() to appLifecycleNotifier.pausedRelay.observers.last()
    }

    /**
     * Removes the id from activeIds and its lifecycle observers after the base handling, then
     * schedules its cleanup.
     */
    override fun destroyAd(id: String) {
        super.destroyAd(id)
        activeIds.remove(id)
        lifecycleObservers.remove(id)?.let { (resumed, paused) ->
            appLifecycleNotifier.resumedRelay.observers.remove(resumed)
            appLifecycleNotifier.pausedRelay.observers.remove(paused)
        }
        TapsellUtils.cpuExecutor(AdRemovalAction(this, id, 1))
    }

    /**
     * The video view itself is the ad, so the publisher's views only get the texts bound by the
     * base provider; this is logged.
     */
    override fun onViewsBound(adContainer: FrameLayout, adView: NativeAdView) {
        Tlog.trace("Legacy", "Native video ad was bound.", "Views" to adContainer.childCount)
    }

    /**
     * A filled single request: the ad is stored under its request id before the listener hears of
     * it.
     */
    fun handleAdAvailable(requestId: String, zoneId: String, ad: TapsellNativeVideoAd, listener: AdNetworkRequestListener) {
        loadedAds[requestId] = NativeAdInfo(zoneId, ad)
        listener.onSuccess(requestId)
    }

    /**
     * A filled multi request answers the first pending request id; an empty set drops the ad.
     */
    fun onRequestSucceeded(zoneId: String, ad: TapsellNativeVideoAd, listener: AdNetworkRequestListener) {
        pendingIds.firstOrNull()?.let { id ->
            loadedAds[id] = NativeAdInfo(zoneId, ad)
            listener.onSuccess(id)
            TapsellUtils.cpuExecutor(AdRemovalAction(this, id, 1))
        }
    }

    fun notifyMultiRequestError(message: String, listener: AdNetworkRequestListener) {
        pendingIds.firstOrNull()?.let { id ->
            listener.onFailure(id, message)
            TapsellUtils.cpuExecutor(AdRemovalAction(this, id, 1))
        }
    }

    fun notifyMultiRequestNoFill(listener: AdNetworkRequestListener) = RequestFailureCallback(this, listener, 0)()

    fun notifyMultiRequestNoNetwork(listener: AdNetworkRequestListener) = RequestFailureCallback(this, listener, 1)()
}
