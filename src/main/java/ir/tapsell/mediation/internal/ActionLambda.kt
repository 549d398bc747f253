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
            1 -> {
                // Runs once per animation frame and syncs the animatable's state from the scope
                // first, so clamping reads the current frame value.
                val scope = p1 as AnimationScope<Any?, AnimationVector>
                val animatable = owner as Animatable<Any?, AnimationVector>
                scope.updateState(animatable.internalState)
                val clamped = animatable.clampToBounds(scope.value)
                val onEnd = request as ((Animatable<Any?, AnimationVector>) -> Unit)?
                if (clamped != scope.value) {
                    animatable.internalState.value = clamped
                    (zoneId as AnimationState<Any?, AnimationVector>).value = clamped
                    onEnd?.invoke(animatable)
                    scope.cancelAnimation()
                    (listener as Ref.BooleanRef).element = true
                } else {
                    onEnd?.invoke(animatable)
                }
            }
            2 -> {
                val endNanos = (p1 as Number).toLong()
                // Uses the frame time held in the captured state when one is set, otherwise the
                // time of this frame.
                val startNanos = (owner as MutableState<*>).value as State<*>?
                val updateStartedNanos = if (startNanos != null) (startNanos.value as Number).toLong() else endNanos
                val transition = zoneId as InfiniteTransition
                val animations = transition._animations
                val callerContext = listener as CoroutineScope
                val prevScale = request as Ref.FloatRef
                // Restarts the timeline on the first frame (start time MIN_VALUE) or when the
                // duration scale changed, so each child re-bases its offset on the next pass.
                if (transition.startTimeNanos == Long.MIN_VALUE || prevScale.element != getDurationScale(callerContext.coroutineContext)) {
                    transition.startTimeNanos = endNanos
                    for (i in 0..<animations.size) {
                        val a = animations[i] as InfiniteTransition.TransitionAnimationState<*, *>
                        a.startOnTheNextFrame = true
                    }
                    prevScale.element = getDurationScale(callerContext.coroutineContext)
                }
                if (prevScale.element != 0f) {
                    // Play time is scaled by the duration scale: start 1,000,000 ns, frame
                    // 3,000,000 ns, scale 2 gives 1,000,000 ns.
                    val playTimeNanos = ((updateStartedNanos - transition.startTimeNanos) / prevScale.element).toLong()
                    var allDone = true
                    for (i in 0..<animations.size) {
                        val animation = animations[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        if (!animation.isFinished) {
                            transition.refreshChildNeeded = false
                            if (animation.startOnTheNextFrame) {
                                // Each child counts from the play time at which it started, so
                                // children restarted later stay in step.
                                animation.playTimeNanosOffset = playTimeNanos
                                animation.startOnTheNextFrame = false
                            }
                            val t = playTimeNanos - animation.playTimeNanosOffset
                            animation.value = animation.animation.getValueFromNanos(t)
                            animation.isFinished = animation.animation.isFinishedFromNanos(t)
                        }
                        if (!animation.isFinished) allDone = false
                    }
                    // Stays running while at least one child is unfinished.
                    transition.isRunning = !allDone
                } else {
                    // A duration scale of 0 skips animation: every child jumps straight to its
                    // target and restarts when scaling resumes.
                    for (i in 0..<animations.size) {
                        val animation = animations[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        val transition = animation.animation.mutableTargetValue
                        animation.value = transition
                        animation.startOnTheNextFrame = true
                    }
                }
            }
            3 -> {
                val anim = p1 as AnimationScope<Float, AnimationVector1D>
                // Scrolls only by the change since the last frame: value 120 after 100 scrolls by
                // 20.
                val value = anim.value - (owner as Ref.FloatRef).element
                val consumed = (zoneId as ScrollScope).scrollBy(value)
                owner.element = anim.value.toFloat()
                (request as Ref.FloatRef).element = anim.typeConverter.convertFromVector(anim.velocityVector)
                // If more than half a pixel is not consumed, the scroll hit an edge and the fling
                // stops; e.g. 20 asked and 12 consumed leaves 8.
                if (abs(value - consumed) > 0.5f) {
                    anim.cancelAnimation()
                }
                listener as DefaultFlingBehavior
            }
            4 -> {
                val scope = p1 as DisposableEffectScope
                val st = owner as LegacyTextFieldState
                // An input session is opened only while the field has focus.
                if (st.hasFocus) {
                    // The ref lets the edit consumer reach the session, which is only set after
                    // startInput returns.
                    val inputSession = Ref.ObjectRef<TextInputSession?>()
                    val EditCommandConsumer = AdResponseCallback(
                        st.processor,
                        15,
                        st.onValueChange,
                        inputSession
                    )
                    val textInputService = zoneId as TextInputService
                    val platformTextInputService = textInputService.platformTextInputService
                    platformTextInputService.startInput(
                        request as TextFieldValue,
                        listener as ImeOptions,
                        EditCommandConsumer,
                        st.onImeActionPerformed
                    )
                    val inputSessionValue = TextInputSession(textInputService, platformTextInputService)
                    // Registers the session as the service's current one before it is stored on
                    // the field state.
                    textInputService._currentInputSession.set(inputSessionValue)
                    inputSession.element = inputSessionValue
                    st.inputSession = inputSessionValue
                }
                return scope.onDispose { }
            }
            5 -> {
                val coordinate = p1 as LayoutCoordinates
                val bounds = coordinate.boundsInWindow()
                (owner as ParcelableSnapshotMutableFloatState).floatValue = bounds.left
                (zoneId as ParcelableSnapshotMutableFloatState).floatValue = bounds.top
                // The right and top edges come from the ancestor three levels up and are written
                // only when that ancestor exists.
                val parentCoordinates = coordinate.parentLayoutCoordinates?.parentLayoutCoordinates?.parentCoordinates
                if (parentCoordinates != null) {
                    val bounds1 = parentCoordinates.boundsInWindow()
                    (request as ParcelableSnapshotMutableFloatState).floatValue = bounds1.right
                    (listener as ParcelableSnapshotMutableFloatState).floatValue = bounds1.top
                }
            }
            6 -> {
                val initializedNavEntry = p1 as NavBackStackEntry
                (owner as Ref.BooleanRef).element = true
                // No extra entries are pushed along with this one.
                val result = kotlin.collections.emptyList<NavBackStackEntry>()
                (zoneId as NavHostController).addEntryToBackStack(request as NavDestination?, listener as Bundle?, initializedNavEntry, result)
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
