package ir.tapsell.mediation.internal

import android.app.Activity
import app.sydabex.com.core.ads.InlineAdLoadListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.sdk.TapsellRewardedAdListener
import kotlin.jvm.internal.Lambda

/**
 * The app's banner request (27), interstitial show (28) and rewarded show (any other id), each
 * with the zone or ad id in [tpsla], the size or activity in [tpslb] and the listener in [tpslc].
 */
class RequestOrShowAdTask(
		@JvmField val tpsla: Any?,
		@JvmField val `$r8$classId`: Int,
		@JvmField val tpslb: Any?,
		@JvmField val tpslc: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {
		when (`$r8$classId`) {
			27 -> {
				// Without a component or requester the request is dropped and the listener hears
				// nothing.
				val component = MediatorHelpers.getComponent("Unable to request for banner ad.") as DaggerMediatorComponent?
				component?.mediatorProvider?.get()?.let { requester ->
					val zoneId = tpsla as String
					val request = AdRequest.Banner(zoneId, tpslb as BannerSize)
					val listener = tpslc as InlineAdLoadListener
					requester.requestAd(zoneId) { requester.requestHandler.requestAd(request, listener) }
				}
			}
			28 -> {
				// Without a component or show courier the show is dropped without calling the
				// listener.
				val component = MediatorHelpers.getComponent("Unable to show interstitial ad.") as DaggerMediatorComponent?
				component?.showCourier()?.let { courier ->
					val adId = tpsla as String
					val listener = tpslc as ClosableAdStateListener
					courier.show(adId) {
						val showHandler = courier.showHandler
						// Null when the id was already shown or is unknown; the listener is told.
						showHandler.findAdFillInfo(adId, listener)?.let { info ->
							val adapter = showHandler.getAdapter(info.adNetwork, info.type)
							if (adapter is InterstitialAdapter) {
								adapter.showAd(info.requestId, tpslb as Activity, NativeAdShowRequest(info, listener, showHandler.reportManager))
							}
						}
					}
				}
			}
			else -> {
				val component = MediatorHelpers.getComponent("Unable to show rewarded ad.") as DaggerMediatorComponent?
				component?.showCourier()?.let { courier ->
					val adId = tpsla as String
					val listener = tpslc as TapsellRewardedAdListener
					courier.show(adId) {
						val showHandler = courier.showHandler
						showHandler.findAdFillInfo(adId, listener)?.let { info ->
							val adapter = showHandler.getAdapter(info.adNetwork, info.type)
							if (adapter is RewardedAdapter) {
								adapter.showAd(info.requestId, tpslb as Activity, RewardedAdReporter(info, listener, showHandler.reportManager))
							}
						}
					}
				}
			}
		}
		return Unit
	}
}
