package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.material3.ModalBottomSheetDialogWrapper
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.internal.MapDraggableAnchors
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.`WorkerUpdater$enqueueUniquelyNamedPeriodic$1`
import coil.size.Dimension
import coil.util._Bitmaps
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.WaterfallCallback
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdProvider
import ir.tapsell.mediation.adapter.legacy.internal.AdCallbackAction
import ir.tapsell.mediation.adapter.legacy.internal.AdapterCallbackAction
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdInfo
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdRegistry
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdProvider
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdInfo
import ir.tapsell.mediation.adapter.legacy.internal.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adapter.legacy.internal.ValueStore
import ir.tapsell.mediation.adnetwork.adapter.FullScreenShowListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.AdListeners
import ir.tapsell.sdk.BannerListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import java.util.Collections
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A single zero-argument function that does one of several unrelated jobs, chosen by classId. The
 * meaning and type of each of the four slots depends on classId, and invoke casts them to match,
 * so a constructor that fills slots in the wrong order fails with a ClassCastException only when
 * invoked.
 */
class DispatchLambda3 : Lambda<Any>, Function0<Any> {
    val classId: Int
    val primary: Any?
    val secondary: Any?
    val quaternary: Any?
    val tertiary: Any?

    constructor(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        id: Int,
    ) : super(0) {
        this.classId = id
        this.primary = p1
        this.secondary = p2
        this.tertiary = p3
        this.quaternary = p4
    }

    constructor(
        p1: Any?,
        adId: String?,
        p3: Any?,
        p4: Any?,
        id: Int,
    ) : super(0) {
        this.classId = id
        // This constructor stores its first argument in secondary and adId in primary, unlike the
        // first constructor, because the branches read the id from primary.
        this.secondary = p1
        this.primary = adId
        this.tertiary = p3
        this.quaternary = p4
    }

    constructor(
        activity: Activity,
        adInfo: FullScreenAdInfo,
        listener: FullScreenShowListener,
        registry: LegacyAdRegistry,
    ) : super(0) {
        this.classId = 11
        this.tertiary = activity
        this.primary = adInfo
        this.secondary = listener
        this.quaternary = registry
    }

    constructor(
        err: AdNetworkRequestListener,
        tag: String,
        fallback: TapsellBannerAdapter,
        p4: TapsellBannerView,
    ) : super(0) {
        this.classId = 9
        this.secondary = fallback
        this.primary = tag
        this.tertiary = p4
        this.quaternary = err
    }

    constructor(
        p1: LegacyAdRegistry,
        cb: AdNetworkRequestListener,
        p3: String,
        p4: String?,
    ) : super(0) {
        this.classId = 10
        this.secondary = p1
        this.tertiary = cb
        this.primary = p3
        this.quaternary = p4
    }

    override fun invoke(): Any {
        when (this.classId) {
            0 -> {
                // If no mediator component or show courier is available, nothing is shown and the
                // banner listener is not called.
                val d: MediatorComponent? = mediatorComponentOrNull("Unable to show banner ad.")
                d?.let {
                    val comp = it as DaggerMediatorComponent
                    val result = comp.showCourier()
                    result?.let { courier ->
                        val adId = this.primary as String
                        val container = this.secondary as BannerContainer
                        val activity = this.tertiary as Activity
                        val listener = this.quaternary as BannerListener
                        courier.show(
                            adId,
                            ShowAction(courier, container, adId, activity, listener, 0)
                        )
                    }
                }
                return Unit
            }






            6 -> {
                // Binds the drawn native ad into the publisher's views and reports the impression.
                (this.primary as NativeAdProvider).bindViews(
                    this.secondary as FrameLayout,
                    this.tertiary as NativeAdView,
                    this.quaternary as NativeAdShowRequest,
                )
                return Unit
            }

            7 -> {
                val nativeVideoAdapter = this.secondary as NativeVideoAdapter
                // Only the first zone id in the set is served. If the set is empty, nothing is
                // stored and the listener is never called.
                val zoneIdNoCase = (nativeVideoAdapter.zza as HashSet<String>).firstOrNull()

                zoneIdNoCase?.let { img ->
                    val zzb = nativeVideoAdapter.zzb as LinkedHashMap<String, Any>
                    // The ad is stored before onSuccess so that a listener looking up the zone
                    // already finds it.
                    zzb[img] = NativeAdInfo(
                        this.primary as String,
                        this.tertiary as TapsellNativeVideoAd,
                    )
                    (this.quaternary as AdNetworkRequestListener).onSuccess(img)
                    TapsellUtils.cpuExecutor(AdapterCallbackAction(nativeVideoAdapter, img, 1))
                }
                return Unit
            }

            // A null or blank value counts as a failure. The raw value is included in the failure
            // message.
            8 -> {
                (this.primary as String?)
                        ?.takeIf(String::isNotBlank)
                        ?.let { img ->
                            val nativeVideoAdapter3 = this.secondary as AdNetworkRequestListener
                            val zoneIdNoCase3 = this.tertiary as String
                            (this.quaternary as ValueStore)
                                    .requestsByZone[zoneIdNoCase3] = img
                            // The value is recorded under the zone before the listener is told it
                            // succeeded.
                            nativeVideoAdapter3.onSuccess(zoneIdNoCase3)
                        }
                        ?: (this.secondary as AdNetworkRequestListener).onFailure(
                            this.tertiary as String,
                            "Invalid value was received: ${this.primary}"
                        )
                return Unit
            }

            9 -> {
                val bannerAdapter = this.secondary as TapsellBannerAdapter
                val zoneIdNoCase2 = this.primary as String
                // The view is registered before onSuccess. The zone's load state is then set to
                // true.
                bannerAdapter.bannerViews[zoneIdNoCase2] = this.tertiary as TapsellBannerView
                (this.quaternary as AdNetworkRequestListener).onSuccess(zoneIdNoCase2)
                _Bitmaps.fetchOrCreate(
                    zoneIdNoCase2,
                    bannerAdapter.loadStates
                ).accept(true)
                return Unit
            }

            10 -> {
                // A null message is passed on as an empty string.
                val message = this.quaternary as String? ?: ""
                val zoneId = this.primary as String
                (this.tertiary as AdNetworkRequestListener).onFailure(zoneId, message)
                return Unit
            }

            11 -> {
                val adInfo = this.primary as FullScreenAdInfo
                // The ad is shown with default show options.
                val showAdOptions: TapsellShowOptions = TapsellShowOptions()
                val showAdCallback: FullScreenAdProvider.ShowAdCallback = FullScreenAdProvider.ShowAdCallback(
                    this.secondary as FullScreenShowListener,
                    this.quaternary as LegacyAdRegistry
                )
                val showAdContext: Activity = this.tertiary as Activity
                Tapsell.showAd(showAdContext, adInfo.zoneId, adInfo.adId, showAdOptions, showAdCallback)
                return Unit
            }



            14 -> {
                // If no mediator component or show courier is available, nothing is shown and the
                // native listener is not called.
                val dig = mediatorComponentOrNull("Unable to show native ad.")
                dig?.let {
                    val comp = dig as DaggerMediatorComponent

                    val result = comp.showCourier()
                    result?.let {
                        val adId = this.primary as String
                        result.show(
                            adId,
                            ShowAction(
                                result,
                                adId,
                                this.secondary as NativeAdView,
                                this.tertiary as Activity,
                                this.quaternary as AdListeners.NativeListener
                            )
                        )
                    }
                }
                return Unit
            }

            else -> {
                (this.secondary as MediatorState).addWaterfallListener(
                    this.primary as String,
                    this.tertiary as String,
                    this.quaternary as WaterfallCallback,
                )
                return Unit
            }
        }
    }
}
