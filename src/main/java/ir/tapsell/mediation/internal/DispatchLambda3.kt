/*
 * Packages one deferred ad-network action as a zero-argument function object. A constructor stores
 * an integer case id and up to four untyped arguments. Later, invoke switches on that id, casts
 * the arguments back to their real types and makes the call. The slots have no fixed meaning, and
 * each case reads them in its own way, so a constructor and the case it feeds must agree on which
 * value goes where. Cases 0 and 14 show banner and native ads through the mediator's show courier,
 * and case 11 shows a full-screen ad through the Tapsell SDK. The others forward load results or
 * register waterfall listeners.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.WaterfallCallback
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdInfo
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdRegistry
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdProvider
import ir.tapsell.mediation.adapter.legacy.internal.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adapter.legacy.internal.PreRollAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import kotlin.jvm.internal.Lambda

class DispatchLambda3 : Lambda<Any>, Function0<Any> {
    /**
     * Selects the branch in invoke. Any id without its own case falls through to the
     * waterfall-listener branch at the end.
     */
    val classId: Int
    /**
     * The four slots hold whatever the chosen case expects. A wrong type only surfaces as a
     * ClassCastException when invoke runs, not at construction.
     */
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

    /**
     * The second parameter is String?, so Kotlin picks this overload over the all-Any one when the
     * second argument is a String. The first two arguments then land swapped: the String goes to
     * primary and p1 to secondary.
     */
    constructor(
        p1: Any?,
        adId: String?,
        p3: Any?,
        p4: Any?,
        id: Int,
    ) : super(0) {
        this.classId = id
        this.secondary = p1
        this.primary = adId
        this.tertiary = p3
        this.quaternary = p4
    }

    constructor(
        activity: Activity,
        adInfo: FullScreenAdInfo,
        listener: AdapterAdStateListener.ClosableAdStateListener,
        registry: LegacyAdRegistry,
    ) : super(0) {
        // Fixes the case to 11, the full-screen show. The activity is kept in tertiary, where
        // invoke reads it back.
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
        // Fixes the case to 9. The tag goes to primary and the listener to quaternary, matching
        // how invoke hands them to onLoaded.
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
        // Fixes the case to 10, a failure report. Primary holds the zone id and quaternary the
        // optional message.
        this.classId = 10
        this.secondary = p1
        this.tertiary = cb
        this.primary = p3
        this.quaternary = p4
    }

    /**
     * Every branch returns Unit; the Any return type only satisfies Function0<Any>.
     */
    override fun invoke(): Any {
        when (this.classId) {
            0 -> {
                // When getComponent returns null, nothing is shown and the case still returns
                // Unit.
                val d: MediatorComponent? = MediatorHelpers.getComponent("Unable to show banner ad.")
                d?.let {
                    val comp = it as DaggerMediatorComponent
                    // A null courier also skips the show. Otherwise the courier gets the ad id and
                    // a TapsellLambda with case id 0 that carries the container, activity and
                    // listener for the show step.
                    val result = comp.showCourier()
                    result?.let { courier ->
                        val adId = this.primary as String
                        val container = this.secondary as BannerContainer
                        val activity = this.tertiary as Activity
                        val listener = this.quaternary as AdStateListener
                        courier.show(
                            adId,
                            TapsellLambda(courier, container, adId, activity, listener, 0)
                        )
                    }
                }
                return Unit
            }






            // Cases 6, 7 and 9 only unpack the slots and delegate, so any ordering rules sit in
            // the called methods.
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
                // Only the first pending request id is served; the ad is stored before onSuccess.
                (this.secondary as NativeVideoAdapter).onRequestSucceeded(
                    this.primary as String,
                    this.tertiary as TapsellNativeVideoAd,
                    this.quaternary as AdNetworkRequestListener,
                )
                return Unit
            }

            // A non-blank value is stored in the pre-roll adapter's requestsByZone under the zone
            // id before onSuccess runs, so the entry already exists when the listener reacts. A
            // null or blank value goes to onFailure instead. For example, null gives the message
            // "Invalid value was received: null", and a value of only spaces fails isNotBlank and
            // is reported the same way.
            8 -> {
                (this.primary as String?)
                        ?.takeIf(String::isNotBlank)
                        ?.let { img ->
                            val nativeVideoAdapter3 = this.secondary as AdNetworkRequestListener
                            val zoneIdNoCase3 = this.tertiary as String
                            (this.quaternary as PreRollAdapter)
                                    .requestsByZone[zoneIdNoCase3] = img
                            nativeVideoAdapter3.onSuccess(zoneIdNoCase3)
                        }
                        ?: (this.secondary as AdNetworkRequestListener).onFailure(
                            this.tertiary as String,
                            "Invalid value was received: ${this.primary}"
                        )
                return Unit
            }

            9 -> {
                // The view is registered before onSuccess. The zone's impression relay is then set.
                (this.secondary as TapsellBannerAdapter).onLoaded(
                    this.quaternary as AdNetworkRequestListener,
                    this.primary as String,
                    this.tertiary as TapsellBannerView,
                )
                return Unit
            }

            10 -> {
                // A null message is replaced with an empty string, so onFailure always receives
                // non-null text.
                val message = this.quaternary as String? ?: ""
                val zoneId = this.primary as String
                (this.tertiary as AdNetworkRequestListener).onFailure(zoneId, message)
                return Unit
            }

            11 -> {
                val adInfo = this.primary as FullScreenAdInfo
                // Default show options are used, with nothing set on them.
                val showAdOptions: TapsellShowOptions = TapsellShowOptions()
                // The SDK reports show events to this callback, which is built from the closable
                // listener and the registry.
                val showAdCallback = FullScreenAdShowListener(
                    this.secondary as AdapterAdStateListener.ClosableAdStateListener,
                    this.quaternary as LegacyAdRegistry
                )
                val showAdContext: Activity = this.tertiary as Activity
                // The zone id and ad id both come from the stored FullScreenAdInfo, and the
                // activity is the one given to the constructor.
                Tapsell.showAd(showAdContext, adInfo.zoneId, adInfo.adId, showAdOptions, showAdCallback)
                return Unit
            }



            14 -> {
                // Mirrors case 0 for native ads: a missing component or courier means nothing
                // happens. Here, TapsellLambda takes no case id but gets the native view, activity
                // and closable listener.
                val dig = MediatorHelpers.getComponent("Unable to show native ad.")
                dig?.let {
                    val comp = dig as DaggerMediatorComponent

                    val result = comp.showCourier()
                    result?.let {
                        val adId = this.primary as String
                        result.show(
                            adId,
                            TapsellLambda(
                                result,
                                adId,
                                this.secondary as NativeAdView,
                                this.tertiary as Activity,
                                this.quaternary as ClosableAdStateListener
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
                // Reached for every id without its own case, after the callback has been added to
                // MediatorState under the strings from primary and tertiary.
                return Unit
            }
        }
    }
}
