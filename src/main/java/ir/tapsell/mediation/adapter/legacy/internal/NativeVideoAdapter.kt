package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.internal.time.zzbb
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.DummyAdShowListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.DispatchLambda3
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.sdk.justDo
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

/**
 * Tracks the ids of native video requests in requestIds until their ad is released.
 */
internal class NativeVideoAdapter(
    private val appLifecycleNotifier: AppLifecycleNotifier
) : zzbb(1) {

    val requestIds = HashSet<String>()

    override fun tpsla(
        activity: Activity,
        id: String,
        ad: NativeAdInfo,
        adContainer: FrameLayout,
        listener: NativeAdShowRequest,
        shown: DispatchLambda3
    ) {

        // ad.info must hold a TapsellNativeVideoAd, or this cast throws before anything is
        // attached.
        val nativeAd = ad.info as TapsellNativeVideoAd
        nativeAd.setShowListener(DummyAdShowListener(listener))
        nativeAd.addToParentView(adContainer)
        // shown() runs as soon as the view is attached, before any show listener event arrives.
        shown()
        // Each show registers its own resume (0) and pause (1) hooks, so the ad follows the
        // activity lifecycle.
        appLifecycleNotifier.activityResumed
            .justDo(NativeVideoLifecycleTask(this, activity, id, ad, 0))
        appLifecycleNotifier.activityPaused
            .justDo(NativeVideoLifecycleTask(this, activity, id, ad, 1))
    }

    /**
     * Removes the id from requestIds after the base handling, then schedules its cleanup.
     */
    override fun tpsla(id: String) {
        super.tpsla(id)
        requestIds.remove(id)
        TapsellUtils.cpuExecutor(RequestCleanupTask(this, id, 1))
    }

    override fun tpslb(adContainer: FrameLayout, adView: NativeAdView) {
        // Do nothing
    }
}
