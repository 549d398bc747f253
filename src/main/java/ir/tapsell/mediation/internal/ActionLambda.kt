package ir.tapsell.mediation.internal

import android.app.Activity
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.getDurationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import app.sydabex.com.core.ads.InlineAdLoadListener
import ir.tapsell.mediation.adapter.billboard.internal.AdResultReporter
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.billboard.internal.AdResponseCallback
import ir.tapsell.sdk.LoadCallback
import ir.tapsell.sdk.RewardedListener
import ir.tapsell.sdk.ShowCallback
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedList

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
                mediator.requestHandler.request(ad, listener as InlineAdLoadListener)
            }
            7 -> {
                val ads = p1 as List<Ad>
                val iterator = ads.iterator()
                val remaining = owner as Ref.IntRef
                val loadCallback = zoneId as LoadCallback
                val reporter = loadCallback.reporter as AdResultReporter
                val pendingIds = loadCallback.pendingIds as LinkedList<String>
                val loader = request as AdLoader
                val adRequest = listener as ir.tapsell.mediation.billboard.ad.load.AdRequest
                while (iterator.hasNext()) {
                    val ad = iterator.next()
                    val adId = ad.id
                    // Each delivered ad is paired with the oldest pending id, in arrival order.
                    val pendingId = pendingIds.poll()
                    if (pendingId != null) {
                        reporter.reportAd(pendingId, adId)
                    }
                    loader.adHolder.ads[adId] = ad
                    val banner = adRequest as? ir.tapsell.mediation.billboard.ad.load.AdRequest.Banner
                    if (banner != null) {
                        loader.adHolder.destroyObserver.sizes[adId] = banner.bannerSize
                    }
                    remaining.element--
                }
                // Requests left without an ad are reported as failed.
                val count = remaining.element
                // Reports one error for each request still counted as remaining: 3 pending and 2
                // ads leave 1 error. Nothing is reported when the count is 0 or less.
                var index = 1
                if (index <= count) {
                    do {
                        val pendingId = pendingIds.poll()
                        if (pendingId != null) {
                            reporter.reportError(pendingId, "No ad available")
                        }
                        if (index == count) {
                            break
                        }
                        index++
                    } while (true)
                }
            }
            8 -> {
                val sh = (owner as AdMediator).showHandler
                val zid = zoneId as String
                val activity = request as Activity
                val callback = listener as ShowCallback
                // Returns without showing when there is no fill for the zone, no adapter for it,
                // or the adapter is not interstitial.
                val fill = sh.findFillInfo(zid, callback) ?: return Unit
                val adapter = sh.findAdapter(fill.adNetwork, fill.type) ?: return Unit
                if (adapter !is InterstitialAdapter) return Unit
                val opts = fill.options
                if (opts is AdOptions.Interstitial) { }
                adapter.showAd(fill.adId, activity, NativeAdShowRequest(fill, callback, sh.reportManager))
            }
            else -> {
                val sh = (owner as AdMediator).showHandler
                val zid = zoneId as String
                val activity = request as Activity
                val callback = listener as RewardedListener
                // Returns without showing when there is no fill, no adapter, or the adapter is not
                // rewarded.
                val fill = sh.findFillInfo(zid, callback) ?: return Unit
                val adapter = sh.findAdapter(fill.adNetwork, fill.type) ?: return Unit
                if (adapter !is RewardedAdapter) return Unit
                val opts = fill.options
                if (opts is AdOptions.Rewarded) { }
                adapter.showAd(fill.adId, activity, RewardedAdReporter(fill, callback, sh.reportManager))
            }
        }
        return Unit
    }
}
