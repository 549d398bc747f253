/*
 * Supplies the banner versions of InlineAd's request, show and destroy steps. requestAd turns
 * request.bannerSize into a BannerSize, then either hands a RequestOrShowAdTask to
 * TapsellUtils.cpuExecutor or, when TapsellAdNetwork refuses the zone, passes the listener to
 * skipRequest. showAd dispatches the loaded id into container and reports Shown at once, and a
 * later show failure reports Failed.
 */
package app.sydabex.com.core.ads

import android.app.Activity
import android.util.Log
import android.view.View

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.AdCallbackAction
import ir.tapsell.mediation.internal.DispatchLambda3
import ir.tapsell.mediation.internal.RequestOrShowAdTask

import java.util.Locale

/** An inline banner ad shown in its own [BannerContainer]. */
internal class BannerAd(
    activity: Activity,
    request: InlineAdRequest,
    onStateChanged: (InlineAdState) -> Unit,
) : InlineAd(activity, request, onStateChanged) {
    /**
     * view returns this container, so the view the host places is the one each ad is shown into.
     */
    val container = BannerContainer(activity, null, 0, 0)

    override val view: View
        get() = container

    /**
     * Case and spaces are dropped before matching, so " 300 X 250" becomes "300x250" and picks
     * BANNER_300_250.
     */
    override fun requestAd(listener: InlineAdLoadListener) {
        // Unknown sizes fall back to the standard 320x50 banner.
        val size = when (request.bannerSize.lowercase(Locale.ROOT).replace(" ", "")) {
            "adaptive" -> BannerSize.BANNER_ADAPTIVE
            "250x250" -> BannerSize.BANNER_250_250
            "300x250" -> BannerSize.BANNER_300_250
            "320x100" -> BannerSize.BANNER_320_100
            "300x50" -> BannerSize.BANNER_300_50
            "320x90" -> BannerSize.BANNER_320_90
            "468x60" -> BannerSize.BANNER_468_60
            "728x90" -> BannerSize.BANNER_728_90
            "160x600" -> BannerSize.BANNER_160_600
            else -> BannerSize.BANNER_320_50
        }
        val zoneId = request.zoneId
        // Otherwise the request counts as a failed attempt.
        if (TapsellAdNetwork.canRequest(zoneId)) {
            TapsellUtils.cpuExecutor(RequestOrShowAdTask(zoneId, 27, size, listener))
            // Returning here keeps skipRequest from also answering the same listener.
            return
        }
        TapsellAdNetwork.skipRequest("banner ad request", listener)
    }

    override fun showAd(adId: String) {
        // A show that fails later hides the slot, which is then released.
        val showListener = object : AdStateListener {
            override fun onAdImpression() = Unit
            override fun onAdFailed(reason: String) {
                Log.d("TapsellAds", "Banner ad $adId for zone ${request.zoneId} failed: $reason")
                // Routed through onMain so the state listener runs on the main thread, like
                // InlineAd's other reports.
                onMain { report(InlineAdState.Failed) }
            }
        }
        TapsellUtils.cpuExecutor(DispatchLambda3(adId, container, activity, showListener, 0))
        // Shown is reported as soon as the dispatch is queued, so Failed can still follow it.
        report(InlineAdState.Shown)
    }

    override fun destroyAd(adId: String) {
        // Reached from InlineAd.destroy and for ads that loadOnce does not show, both under
        // runCatching.
        TapsellUtils.cpuExecutor(AdCallbackAction(adId, 0))
    }
}
