package ir.tapsell.mediation.internal

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.`SharedSQLiteStatement$stmt$2`
import androidx.work.ListenableWorker
import com.google.android.gms.internal.time.zzbb
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.billboard.internal.tpslav
import ir.tapsell.mediation.adapter.billboard.internal.tpslbc
import ir.tapsell.mediation.adapter.legacy.internal.tpslbo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener.ClosableAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.tpslcc
import ir.tapsell.mediation.billboard.internal.tpslks
import ir.tapsell.mediation.billboard.internal.tpslkt
import ir.tapsell.mediation.billboard.internal.tpslkw
import ir.tapsell.mediation.billboard.internal.tpslmv
import ir.tapsell.mediation.core.internal.PlatformKt
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.tpslak
import kotlin.UnsignedKt
import kotlin.jvm.internal.Lambda

// Holds up to three captured values and runs the action selected by `$r8$classId`.
@Suppress("ClassName", "UNCHECKED_CAST")
class tpslab(
		@JvmField val tpsla: Any?,
		@JvmField val `$r8$classId`: Int,
		@JvmField val tpslb: Any?,
		@JvmField val tpslc: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

	/**
	 * This maps to case 5, where the bounds function is stored in tpslc.
	 */
	constructor(
		node: BringIntoViewResponderNode?,
		coordinator: NodeCoordinator?,
		function: Function0<*>?,
	) : this(node, 5, coordinator, function as Lambda<*>?)

	/**
	 * The request argument is not stored. This maps to case 21.
	 */
	constructor(
		request: AdapterRequest.PreRoll.Default?,
		source: tpslec?,
		text: String?,
		handler: ir.tapsell.mediation.adapter.legacy.internal.tpslck?,
	) : this(source, 21, text, handler)

	/**
	 * This maps to case 25. The URL goes into tpslb and the context into tpslc, which is the
	 * reverse of the parameter order.
	 */
	constructor(
		controller: tpslmv?,
		context: Context?,
		url: String?,
	) : this(controller, 25, url, context)

	override fun invoke(): Any? {
		return when (`$r8$classId`) {
			0 -> {
				val appComponent = tpsla as MediatorComponent
				val gate = (appComponent as tpslaz).tpslb.get() as tpslbp
				// The initialization task waits on the gate held by the component rather than
				// running immediately.
				gate.tpsla.wait(tpslaa(appComponent, tpslb as AdapterInitializer, tpslc as Context))
				Unit
			}
			14 -> {
				val onboardAd = (tpsla as ir.tapsell.mediation.adapter.billboard.internal.tpslaj).tpslb
					.getOnboardAd(tpslb as String)
				val showCompletionState =
					onboardAd?.tpsla?.let { ad ->
						if (ad.tpsld.isNotEmpty()) {
							if (ad.areRewardPagesCompleted()) {
								AdShowCompletionState.COMPLETED
							} else {
								AdShowCompletionState.SKIPPED
							}
						} else {
							AdShowCompletionState.UNKNOWN
						}
					} ?: AdShowCompletionState.UNKNOWN
				val listener = tpslc as ClosableAdStateListener
				ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(tpslbf(listener, 6, showCompletionState))
				Unit
			}
			15 -> {
				val zoneContainers = (tpsla as tpslav).tpsle
				val container = (tpslc as NativeAdView).container
				zoneContainers[tpslb as String] = container
				Unit
			}
			16 -> {
				val adapter = tpsla as tpslbc
				val courier = adapter.tpslb
				val zoneId = tpslb as String
				// The loaded ad is removed from the map, so each ad can be shown once only. A
				// second show for the same zone takes the failure branch.
				val ad = courier.tpslb.tpslb.remove(zoneId) as Ad?
				val listener = tpslc as ir.tapsell.mediation.adnetwork.adapter.tpslg
				if (ad != null) {
					val layout = FrameLayout(courier.tpsla)
					layout.layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
					)
					courier.tpslc.registerOnboardAd(zoneId, ad, layout)
					courier.tpsld.triggerShowInit(zoneId)
					val notifier = adapter.tpslc
					notifier.tpsla(zoneId, listener)
					// Case 14 runs when the ad closes and reports the completion state to this
					// listener. Unlike case 18, this path also registers a reward action.
					val closedAction = tpslab(notifier, 14, zoneId, listener)
					val stateNotifier = notifier.tpsla
					ir.tapsell.mediation.billboard.internal.tpslaf.tpsla(stateNotifier.tpslt, zoneId, closedAction)
					val rewardAction = ir.tapsell.mediation.adapter.billboard.internal.tpslab(listener, 1)
					ir.tapsell.mediation.billboard.internal.tpslaf.tpsla(stateNotifier.tpslq, zoneId, rewardAction)
				} else {
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(
						ir.tapsell.mediation.adapter.billboard.internal.tpslab(listener, 2)
					)
				}
				Unit
			}
			17 -> {
				(tpsla as ir.tapsell.mediation.adapter.billboard.internal.tpslh).tpsle[tpslb as String] =
					tpslc as BannerContainer
				Unit
			}
			18 -> {
				val adapter = tpsla as ir.tapsell.mediation.adapter.billboard.internal.tpslu
				val courier = adapter.tpslb
				val zoneId = tpslb as String
				// This path registers only the close action, with no reward action.
				val ad = courier.tpslb.tpslb.remove(zoneId) as Ad?
				val listener = tpslc as ir.tapsell.mediation.adnetwork.adapter.tpsld
				if (ad != null) {
					val layout = FrameLayout(courier.tpsla)
					layout.layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
					)
					courier.tpslc.registerOnboardAd(zoneId, ad, layout)
					courier.tpsld.triggerShowInit(zoneId)
					val notifier = adapter.tpslc
					notifier.tpsla(zoneId, listener)
					val closedAction = tpslab(notifier, 14, zoneId, listener)
					ir.tapsell.mediation.billboard.internal.tpslaf.tpsla(notifier.tpsla.tpslt, zoneId, closedAction)
				} else {
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(`SharedSQLiteStatement$stmt$2`(listener, 26))
				}
				Unit
			}
			19 -> {
				val holder: zzbb = tpsla as ir.tapsell.mediation.adapter.legacy.internal.tpslan
				// Only the first zone id in the set is reported, and an empty set reports nothing.
				// In case 19 a null message becomes "", whereas case 20 passes it unchanged. The
				// two cases also read the message and the listener from swapped fields.
				val zoneId = (holder.zza as HashSet<*>).firstOrNull() as String?
				if (zoneId != null) {
					val nonNullMessage = tpslc as String? ?: ""
					(tpslb as AdNetworkRequestListener as tpsleb).onFailure(zoneId, nonNullMessage)
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(
						ir.tapsell.mediation.adapter.legacy.internal.tpslar(holder, zoneId, 1)
					)
				}
				Unit
			}
			20 -> {
				val holder: zzbb = tpsla as tpslbo
				val zoneId = (holder.zza as HashSet<*>).firstOrNull() as String?
				if (zoneId != null) {
					(tpslc as AdNetworkRequestListener as tpsleb).onFailure(zoneId, tpslb as String?)
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(
						ir.tapsell.mediation.adapter.legacy.internal.tpslar(holder, zoneId, 1)
					)
				}
				Unit
			}
			21 -> {
				val platform = SdkPlatformEnum.MEDIATION
				UnsignedKt.tpsla(PlatformKt.tpsla)
				throw NullPointerException()
			}
			22 -> {
				(tpsla as ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter)
					.showBannerView(tpslb as TapsellBannerView, tpslc as BannerContainer)
				Unit
			}
			23 -> {
				val text = tpslc as String?
				val clickInfo = tpslb as String
				// The click is logged before parsing, so the log is posted even when the parse
				// below throws.
				ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(tpslbf(text, 12, clickInfo))
				val jsInterface = tpsla as tpslcc
				val clickHandler = jsInterface.tpsla
				// fromJson returns null for a JSON null literal; that is treated like malformed
				// input and raises TapsellException.
				val click = (jsInterface.tpslc.value as JsonAdapter<*>).fromJson(clickInfo) as OnClick?
					?: throw TapsellException("Invalid value was received in webview ad on click info: $clickInfo")
				clickHandler.invoke(click)
				Unit
			}
			24 -> {
				val ad = tpslb as Ad
				val callback = tpslc as Callback.Custom
				ir.tapsell.mediation.billboard.ad.callback.tpsla.tpsla(
					tpsla as ir.tapsell.mediation.billboard.ad.callback.tpsla,
					ad.tpsla,
					callback,
				)
				Unit
			}
			25 -> {
				val bannerWebView = tpslkw(tpslc as Context).apply {
					layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
						/*gravity =*/ Gravity.CENTER,
					)
					settings.apply {
						javaScriptEnabled = true
					}
					webChromeClient = tpslks()
					// Passing true also deletes the cache files on disk, not only the in-memory
					// cache.
					clearCache(true)
					settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
					// disable all user interactions with web view content
					isClickable = false
					isEnabled = false
					isLongClickable = false
					setOnLongClickListener { true }
					setOnClickListener { }
					setOnTouchListener { _, _ -> true }
					isVerticalScrollBarEnabled = false
					isHorizontalScrollBarEnabled = false
				}
				val controller = tpsla as tpslmv
				val javascriptInterface = controller.tpslb
				// The JavaScript interface is added before loadUrl because an injected object only
				// becomes visible to pages loaded after the call.
				if (javascriptInterface != null) {
					bannerWebView.addJavascriptInterface(
						javascriptInterface,
						javascriptInterface.name,
					)
				}
				val onLoad = controller.tpsli
				val onError = controller.tpslj
				val url = tpslb as String
				bannerWebView.apply {
					webViewClient = tpslkt(this, 0, onError, onLoad)
					visibility = controller.tpslf.toViewVisibility()
					loadUrl(url)
				}
				Unit
			}
			26 -> {
				val task = tpsla as BasicTapsellTask<*>
				if (task.inputData.getInt() != -1
					&& task.runAttemptCount + 1 >= task.inputData.getInt()
				) {
					Tlog.warn("Task", "Maximum number of attempts reached for task ${task.taskName}, the task will be aborted")
					(tpslb as ir.tapsell.mediation.core.internal.tpsll).invoke()
				} else {
					task.logResult("Retry")
					val retry = ListenableWorker.Result.Retry()
					(tpslc as CallbackToFutureAdapter.Completer<Any?>).set(retry)
				}
				Unit
			}
			27 -> {
				// When no component is available, the given message is passed on and the request
				// is dropped. A null requester drops it the same way.
				val component = ir.tapsell.mediation.internal.tpsla.tpsla("Unable to request for banner ad.")
				if (component != null) {
					val bannerRequester = (component as tpslaz).tpslq.get() as tpsldu?
					if (bannerRequester != null) {
						val zoneId = tpsla as String
						val bannerSize = tpslb as BannerSize
						val listener = tpslc
						bannerRequester.tpsla(zoneId, tpsldp(bannerRequester, zoneId, bannerSize, listener, 0))
					}
				}
				Unit
			}
			28 -> {
				// When there is no component or no show courier, the show is dropped without
				// calling the listener.
				val component = ir.tapsell.mediation.internal.tpsla.tpsla("Unable to show interstitial ad.")
				if (component != null) {
					val courier = (component as tpslaz).showCourier()
					if (courier != null) {
						val zoneId = tpsla as String
						val activity = tpslb as Activity
						val listener = tpslc as ir.tapsell.sdk.tpslab.tpsla
						courier.tpsla(zoneId, tpsldp(courier, zoneId, activity, listener, 8))
					}
				}
				Unit
			}
			else -> {
				val component = ir.tapsell.mediation.internal.tpsla.tpsla("Unable to show rewarded ad.")
				if (component != null) {
					val courier = (component as tpslaz).showCourier()
					if (courier != null) {
						val zoneId = tpsla as String
						val activity = tpslb as Activity
						val listener = tpslc as tpslak
						courier.tpsla(zoneId, tpsldp(courier, zoneId, activity, listener, 9))
					}
				}
				Unit
			}
		}
	}
}
