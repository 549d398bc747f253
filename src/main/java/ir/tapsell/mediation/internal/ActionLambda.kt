package ir.tapsell.mediation.internal

import android.app.Activity
import app.sydabex.com.core.ads.InlineAdLoadListener
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.sdk.TapsellRewardedAdListener

/**
 * Single-argument callback whose behaviour is selected by [classId];
 * the four captured values are interpreted differently for each variant.
 */
class ActionLambda(
    val owner: Any?,
    val zoneId: Any?,
    val request: Any?,
    val listener: Any?,
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * Each variant casts the four captured values to different types, so the constructor arguments
     * must match the layout expected by that variant.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val mediator = owner as Mediator
                val ad = AdRequest.Banner(zoneId as String, request as BannerSize)
                mediator.requestHandler.requestAd(ad, listener as InlineAdLoadListener)
            }
            8 -> {
                val sh = (owner as AdMediator).showHandler
                val zid = zoneId as String
                val activity = request as Activity
                val callback = listener as ClosableAdStateListener
                // Returns without showing when there is no fill for the id or the adapter is not
                // interstitial; an unavailable adapter throws.
                val fill = sh.findAdFillInfo(zid, callback) ?: return Unit
                val adapter = sh.getAdapter(fill.adNetwork, fill.type)
                if (adapter !is InterstitialAdapter) return Unit
                val opts = fill.options
                if (opts is AdOptions.Interstitial) { }
                adapter.showAd(fill.requestId, activity, NativeAdShowRequest(fill, callback, sh.reportManager))
            }
            else -> {
                val sh = (owner as AdMediator).showHandler
                val zid = zoneId as String
                val activity = request as Activity
                val callback = listener as TapsellRewardedAdListener
                // Returns without showing when there is no fill or the adapter is not rewarded; an
                // unavailable adapter throws.
                val fill = sh.findAdFillInfo(zid, callback) ?: return Unit
                val adapter = sh.getAdapter(fill.adNetwork, fill.type)
                if (adapter !is RewardedAdapter) return Unit
                val opts = fill.options
                if (opts is AdOptions.Rewarded) { }
                adapter.showAd(fill.requestId, activity, RewardedAdReporter(fill, callback, sh.reportManager))
            }
        }
        return Unit
    }
}
