package ir.tapsell.mediation.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import app.sydabex.com.core.ads.InlineAdLoadListener
import coil.util._Bitmaps
import com.google.android.gms.internal.time.zzbb
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.billboard.internal.OnboardBannerAdapter
import ir.tapsell.mediation.adapter.billboard.internal.OnboardNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdRegistry
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener.ClosableAdStateListener as ClosableAdapterListener
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.AdDestroyObserver
import ir.tapsell.mediation.billboard.internal.AdStateRegistry2
import ir.tapsell.mediation.billboard.internal.BillboardJsInterface
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.ClickableElement
import ir.tapsell.mediation.billboard.internal.EventCollector
import ir.tapsell.mediation.billboard.internal.EventDistributor
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.billboard.internal.WebViewController
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.TaskRunner
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.TapsellLogger.LogItem
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.rx.Observer
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.report.Report
import ir.tapsell.sdk.Debouncer
import ir.tapsell.sdk.LoadCallback
import ir.tapsell.mediation.core.utils.common.rx.justDo
import kotlin.jvm.internal.Lambda
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Runs one of several captured calls, selected by [classId], on [instance] with [argument].
 */
class DispatchLambda(val instance: Any?, val classId: Int, val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {

	/**
	 * Builds the selector 8 call: closes the listener when the registry holds an interstitial.
	 */
	constructor(listener: ClosableAdapterListener, registry: LegacyAdRegistry) : this(registry, 8, listener)

	override fun invoke() : Any? {
		when (classId) {
			0 -> (instance as LifecycleBundle).let {
				// The callback is deferred until mediator initialization has finished.
				it.lifecycle.initialization.wait(CallbackLambda(argument as LoadCallback, 1))
			}

			1 -> (instance as WorkManagerImpl).let { workManager ->
				val workDatabase = workManager.workDatabase
				val id = argument as UUID
				// The cancel runs inside a database transaction. Rescheduling follows so the
				// schedulers act on the committed state.
				workDatabase.runInTransaction(Runnable { workManager.cancelEnqueuedWorkbyId(id) })
				Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
			}

			2 -> {
				val tag = instance as String
				val workManager = argument as WorkManagerImpl
				val workDatabase = workManager.workDatabase
				workDatabase.runInTransaction(Runnable { workManager.cancelWorkByTag(tag) })
				Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
			}

			3 -> (argument as FailedAdInfo).run { (instance as AdapterAdStateListener).onAdFailed(this.message) }
			4 -> (instance as OnboardNativeAdapter).onboardAds.adStateNotifier.triggerDestroy(argument as String)
			5 -> (instance as OnboardBannerAdapter).showCourier.stateNotifier.triggerDestroy(argument as String)
			6 -> (instance as ClosableAdapterListener).onAdClosed(argument as AdShowCompletionState)
			7 -> (instance as TapsellBannerAdapter).let { _Bitmaps.fetchOrCreate(argument as String, it.clickRelays).accept(true) }
			8 -> (instance as LegacyAdRegistry).let {
				// Only interstitials get a close callback, reported with an UNKNOWN completion
				// state.
				if (it.type == AdType.INTERSTITIAL) (argument as AdapterAdStateListener.ClosableAdStateListener).onAdClosed(AdShowCompletionState.UNKNOWN)
			}

			9 -> (instance as ClosableAdapterListener).onAdFailed(argument as String)
			10 -> (instance as Element).run {
				this.onAppear(Element.Visibility.APPEARED)
				// The view is shown only when the click is handled.
				if (this.handleClick(argument as Context)) this.view?.visibility = View.VISIBLE
			}

			11 -> (instance as AdDestroyObserver).adsById.remove(argument as String)
			12 -> Tlog.trace("Billboard", "Webview ad element was clicked.", Pair("ElementId", this.instance as String), Pair("OnClick", (argument as String)))
			13 -> (argument as String).let { message ->
				TapsellUtils.cpuExecutor(StringArgLambda(message, 2))
				(this.instance as BillboardJsInterface).failureHandler.invoke(message)
			}

			14 -> {
				Tlog.debug("Billboard", "Callback", "Callback reports were successfully sent.", Pair("Count", (this.instance as List<*>).size))
				(argument as Function0<*>).invoke()
			}

			15 -> (instance as ClickableElement).run { if (this.handleClick(argument as Context)) this.onDisappear(argument as Context) }
			16 -> (instance as EventCollector).run {
				val eventDistributor: EventDistributor = this.instance
				val event = argument as Event
				eventDistributor.events.let {
					// Duplicates, as judged by the list's equality check, are logged and dropped
					// without signalling the relay.
					if (!it.contains(event)) {
						// The cap comes from "maxStoredEventsCount" (default 1500). Reaching it
						// clears every pending event before the new one is added. With 1500
						// stored, the next distinct event wipes them and becomes the only entry.
						if (it.size >= eventDistributor.billboardConfig.getInteger(1500, "maxStoredEventsCount")) {
							Tlog.warn("Billboard", "Event", "Too many events are already pending. The storage will be wiped out.")
							it.clear()
						}
						val info = Tlog.info
						info.message = "New event was provided"
						info.withTags(arrayOf(Tag("Billboard"), Tag("Event")))
						info.withData("event", eventDistributor.eventAdapter.toJson(event))
						info.logCatLevel = LogLevel.TRACE
						info.log()
						it.add(event)
						this.relay.onNext(Unit)
					} else Tlog.warn("Billboard", "Event", "Duplicate ad event was provided", Pair("event", eventDistributor.eventAdapter.toJson(event)))
				}
			}

			17 -> (instance as AdStateRegistry2).run {
				val element = argument as VideoElement
				BillboardUtils.putElement(this.elements, element.adId, element)
			}

			18 -> (instance as WebViewController).let {
				// The view is made visible and redrawn before it is attached to the container.
				it.webView?.visibility = View.VISIBLE
				it.webView?.invalidate()
				(argument as FrameLayout).addView(it.webView)
			}

			19 -> {
				val warn = Tlog.warn
				warn.message = "Synchronization was failed"
				warn.tags = warn.tags + Tag("Clock")
				warn.throwable = instance as Throwable
				warn.withData("host", argument as String)
				// Clock sync failures are logged but never sent as reports.
				warn.forceNotReport = true
				warn.log()
			}

			20 -> (instance as LogItem).let { logItem ->
				val aggregationKey = logItem.aggregationKey
				val aggregationTime = logItem.aggregationTime
				// Items missing either the key or the time are silently ignored.
				if (aggregationKey != null && aggregationTime != null) {
					val aggregator = argument as zzbb
					val pendingLogs = aggregator.zzc as LinkedHashMap<String, MutableList<LogItem>>
					// The bucket for a key is created on its first item, so the add below always
					// has a list.
					if (!pendingLogs.containsKey(aggregationKey)) pendingLogs[aggregationKey] = ArrayList()
					pendingLogs[aggregationKey]?.add(logItem)
					val relays = aggregator.zzb as LinkedHashMap<String, PublishRelay<Boolean>>
					// One debounced relay is created per aggregation key and then reused. Each new
					// item only emits on it, so the task runs once no item for that key has
					// arrived for aggregationTime ms.
					if (!relays.containsKey(aggregationKey)) {
						val relay = PublishRelay<Boolean>()
						relay.debounce(Time(aggregationTime, TimeUnit.MILLISECONDS))
						relay.justDo(DebouncedLogTask(aggregator, aggregationKey, logItem, 1))
						relays[aggregationKey] = relay
					}
					relays[aggregationKey]?.onNext(true)
				}
			}

			21 -> (instance as Debouncer).run {
				// The callback runs only if the debouncer's key still equals the key this task
				// captured. Otherwise nothing happens.
				if ((this.key as String?) == (argument as String?)) {
					val cb = this.callback as Function0<*>?
					cb?.let { it.invoke() }
				}
			}

			22 -> (instance as TaskScheduler).context.let {
				WorkManager.getInstance(it).enqueue((argument as OneTimeWorkRequest.Builder).build())
			}

			23 -> (instance as Observer<Any?>).run {
				val current = this.currentElement
				// With no buffered element the runner's pending task is cleared. Otherwise the
				// element is delivered once and then dropped.
				if (current == null) (argument as TaskRunner).pendingTask = null else {
					this.on.onNext.invoke(current)
					this.currentElement = null
				}
			}

			// Only this branch returns a value. It gives a map of package name to installed flag,
			// or null when the app was installed from Google Play or "appsQueryEnabled" (default
			// true) is false.
			24 -> return (instance as AdNetworkConfigRepository).run {
				with(this.instance) {
					listOf(
						"com.android.vending", //Google Play
						"com.farsitel.bazaar", //Bazaar
						"ir.mservices.market", //Myket
						"ir.divar",
						"cab.snapp.passenger",
						"com.dotin.wepod",
					).associateWith { packageName -> this.getPackageInfo(packageName) != null }
				}.let { if (!this.instance.isAppInstalledFromGooglePlay() && (argument as CoreConfig).getBoolean("appsQueryEnabled", true)) it else null }
			}

			// Counts are grouped by report class name: two of one class and one of another log as
			// {A=2, B=1}. The completion callback runs afterwards.
			25 -> {
				(this.instance as List<Report>).groupBy { it.javaClass.kotlin.simpleName }.map { it.key to it.value.size }.toMap().let { counts -> Tlog.debug("Mediator", "Report", "Reports were successfully sent.", Pair("Count", counts)) }
				(argument as Function0<*>).invoke()
			}

			26 -> (instance as AdStateListener).onAdFailed(argument as String)
			27 -> (instance as ClosableAdStateListener).onAdClosed(argument as AdShowCompletionState)
			// The app's request listener runs its own success path, inline or full-screen.
			28 -> (instance as InlineAdLoadListener).onSuccess((argument as AdFillInfo).zoneId)

			else -> (argument as AdNetworkRequestConfig).run { (instance as InlineAdLoadListener).onFailure(this.ids.toString()) }
		}
		return Unit
	}

}
