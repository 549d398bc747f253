/*
 * Wraps a banner or native ad show as a one-argument function whose five untyped slots hold the
 * mediator, view, ad id, activity and listener, each cast back in the branch that classId picks.
 * Each branch gets the ad's fill info and adapter from the mediator's ShowHandler and hands the
 * adapter a show request. The argument to invoke is ignored and Unit is returned.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.util.Log


import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener

import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class TapsellLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?, 
    val fifth: Any?,
    val classId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Native form: sets classId 5, which falls into the else branch of invoke.
     */
    constructor(adMediator: AdMediator, adId: String, adView: NativeAdView, activity: Activity,
                listener: ClosableAdStateListener):
            this(classId = 5, first = adMediator, second = adView, third = adId, fourth = activity, fifth = listener)

    override fun invoke(p1 :Any?): Any? {
        // Only 0 selects the banner path; any other classId runs the native path. A slot of the
        // wrong type makes its cast throw ClassCastException.
        return when (classId) {
            //adbanner
            0 -> {
        val rootView = second as BannerContainer
        rootView.apply {
        // A non-empty container is warned about, and a LambdaDispatcher for it is handed to the UI
        // executor before showing continues.
        if (childCount > 0) {
            Log.w("Tapsell", "Provided ad container cannot contain any child views. The views will be removed.")
            TapsellUtils.uiExecutor(LambdaDispatcher(rootView, 27))
        }
    }

    val showHandler = first as AdMediator
    val showHandler1 = showHandler.showHandler
    val adId = third as String
    val mainActivity = fourth as Activity
    val loadInfo =
        showHandler1.findAdFillInfo(adId, fifth as AdStateListener)
    loadInfo?.let {
        val theAdapter = showHandler1.getAdapter(it.adNetwork, it.type)
        // Only a BannerAdapter shows here; another adapter type ends the call with nothing shown.
        if (theAdapter is BannerAdapter) {
            val options = when (val options = loadInfo.options) {
                is AdOptions.Banner -> options
                else -> null
            }
            val bannerAdShowRequest =
                BannerAdShowRequest(it, fifth, showHandler1.reportManager)
            theAdapter.showAd(it.requestId, rootView, mainActivity, bannerAdShowRequest)
        }
    }
    return Unit
}
            //adnative
            else -> {
        val adMediator = first as AdMediator
        val sl =
            adMediator.showHandler
        val adId = third as String
        val adView = second as NativeAdView
        val mainActivity = fourth as Activity
        val loadInfo = sl.findAdFillInfo(adId, fifth as ClosableAdStateListener)
        loadInfo?.let {
            val adapter = sl.getAdapter(it.adNetwork, it.type)
            // Same as the banner path, except the adapter must be a NativeAdapter and the listener
            // must be a ClosableAdStateListener.
            if (adapter is NativeAdapter) {
                val options = when (val options = loadInfo.options) {
                    is AdOptions.Native -> options
                    else -> null
                }
                val nativeAdShowRequest =
                    NativeAdShowRequest(it, fifth, sl.reportManager)
                adapter.showAd(it.requestId, adView, mainActivity, nativeAdShowRequest)
            }
        }
        return Unit
     }
        }
    }
}
