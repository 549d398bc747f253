/*
 * Runs one of twenty-one one-argument reactions chosen by classId, each acting on the single bound
 * target. The reactions fire success actions, schedule billboard or event-retry tasks, clear
 * per-key entries from stores, report load and callback failures, update icons and progress bars,
 * persist storage changes and enrich log items. The argument p1 is cast to whatever the chosen
 * branch needs, such as a Throwable, a String key, an Ad or a LoadProgress, and branches that need
 * nothing ignore it. Ids 0 and 7 behave identically, and id 2 matches the else branch except for
 * its log tags and message. Every branch returns Unit.
 */
package ir.tapsell.mediation.internal

import android.widget.ImageView
import com.google.android.gms.time.TrustedTimeClient
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.element.AdElementStore
import ir.tapsell.mediation.billboard.internal.AdDataProvider
import ir.tapsell.mediation.billboard.internal.AdSessionHandler
import ir.tapsell.mediation.billboard.internal.BillboardTask
import ir.tapsell.mediation.billboard.internal.BillboardTaskTrigger
import ir.tapsell.mediation.billboard.internal.CallbackBridge
import ir.tapsell.mediation.billboard.internal.DrawableLoader
import ir.tapsell.mediation.billboard.internal.EventRequestTask
import ir.tapsell.mediation.billboard.internal.EventRetryScheduler
import ir.tapsell.mediation.billboard.internal.LoadProgress
import ir.tapsell.mediation.billboard.internal.ProgressBarElement
import ir.tapsell.mediation.billboard.internal.RewardTracker
import ir.tapsell.mediation.billboard.internal.ScriptHost
import ir.tapsell.mediation.billboard.internal.ToggleIconElement
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.billboard.internal.WebViewElement
import ir.tapsell.mediation.clock.internal.TrustedClock
import ir.tapsell.mediation.core.internal.PersistedStore
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Merged one-argument callbacks bound to a single target; [classId] selects the behaviour.
 */
class TargetLambda(
   val target: Any?,
   val classId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

   override fun invoke(p1: Any?): Any? {
      when (classId) {
         0 -> {
            (target as SuccessAction).invoke()
            return Unit
         }

         1 -> {
            val mediator = target as BillboardTaskTrigger
            mediator.scheduler.scheduleTask(BillboardTask.DEFAULT)
            return Unit
         }

         2 -> {
            val throwable = p1 as Throwable
            Tlog.error(
               "Billboard",
               "Callback",
               "Failure trying to send callback reports.",
               throwable
            )
            val failure = target as ReportCallback
            failure.callback.onFailure(failure.reason)
            return Unit
         }

         3 -> {
            val adId = p1 as String
            val adController = target as AdElementStore
            // Every per-ad collection is cleared under the same id, so nothing tied to that ad
            // stays in the store.
            adController.elements.remove(adId)
            adController.views.remove(adId)
            adController.states.remove(adId)
            adController.actions.remove(adId)
            adController.listeners.remove(adId)
            adController.sizes.remove(adId)
            adController.jobs.remove(adId)
            return Unit
         }

         4 -> {
            val eventRepository = target as EventRetryScheduler
            val scheduler = eventRepository.scheduler
            // The value read from settings under eventRequestRetryCount becomes the attempt count
            // of the new EventRequestTask.
            val attemptCount = eventRepository.settings.getInteger(
               2, "eventRequestRetryCount"
            )
            scheduler.scheduleTask(
               EventRequestTask(attemptCount)
            )
            return Unit
         }

         5 -> {
            val controller = target as ToggleIconElement
            // Nothing changes until a default icon is set.
            if (controller.defaultIcon != null) {
               val imageView = controller.iconView as ImageView
               // Each call shows one icon and flips the flag: with showAlternate false the default
               // icon is shown and the flag becomes true, so the next call shows the alternate
               // icon.
               val drawable = if (controller.showAlternate) {
                  DrawableLoader.load(imageView.context, controller.alternateIcon)
               } else {
                  DrawableLoader.load(imageView.context, controller.defaultIcon)
               }
               imageView.setImageDrawable(drawable)
               controller.showAlternate = !controller.showAlternate
            }
            return Unit
         }

         6 -> {
            val adId = p1 as String
            AdSessionHandler.onAdEvent(target as AdSessionHandler, adId)
            return Unit
         }

         7 -> {
            (target as SuccessAction).invoke()
            return Unit
         }

         8 -> {
            val key = p1 as String
            val bridge = target as CallbackBridge
            bridge.callbacks.remove(key)
            return Unit
         }

         9 -> {
            val throwable = p1 as Throwable
            // The cause is wrapped so the host receives a TapsellException with a fixed message.
            val exception = TapsellException("Javascript load failure", throwable)
            (target as ScriptHost).onScriptLoadFailed(exception)
            return Unit
         }

         10 -> {
            val throwable = p1 as Throwable
            val exception = TapsellException("Javascript load failure", throwable)
            (target as WebViewElement).onLoadFailed(exception)
            return Unit
         }

         11 -> {
            (target as VideoElement).onVideoSizeChanged()
            return Unit
         }

         12 -> {
            val ad = p1 as Ad
            // The single Ad is wrapped in a one-element list for the list callback.
            val adList = listOf(ad)
            (target as AdListCallback).invoke(adList)
            return Unit
         }

         13 -> {
            val progress = p1 as LoadProgress
            val max = progress.total
            val count = progress.loaded
            // The percent is truncated to a whole number, so 3 of 8 loaded gives 37, not 37.5; a
            // total of zero or less gives 0 and no division takes place.
            val percent = if (max > 0) (count * 100 / max).toInt().toFloat() else 0F
            (target as ProgressBarElement).setProgress(percent)
            return Unit
         }

         14 -> {
            val key = p1 as String
            val display = target as RewardTracker
            val onboardAd = display.onboardAdsHolder.getOnboardAd(key)
            // The reward relay fires only when the onboard ad exists and its previous page reports
            // its reward pages completed; otherwise the call does nothing.
            if (onboardAd != null && onboardAd.previousPage.areRewardPagesCompleted()) {
               val stateNotifier = display.stateNotifier
               Tlog.trace(
                  "Billboard", "Show", "Triggering ad reward"
               )
               stateNotifier.pageLoadedRelay.onNext(key)
            }
            return Unit
         }

         15 -> {
            val key = p1 as String
            val provider = target as AdDataProvider
            provider.entries.remove(key)
            return Unit
         }

         16 -> {
            val client = p1 as TrustedTimeClient
            (target as TrustedClock).client = client
            Tlog.debug("Clock", "Trusted-time client sets up successfully.")
            return Unit
         }

         17 -> {
            val storage = target as TapsellStorage
            // All changes go through one editor in a fixed order: registered stores write first,
            // then pending puts, then pending removals, so a key that is both put and removed ends
            // up removed.
            val editor = storage.sharedPreferences.edit()
            for (listener: PersistedStore in storage.stores.values) {
               listener.writeTo(editor)
            }
            val dirtyValues = storage.dirtyValues
            for ((key, value) in dirtyValues.entries) {
               // Values of any type other than these five are not written.
               when (value) {
                  is String -> editor.putString(key, value)
                  is Int -> editor.putInt(key, value)
                  is Long -> editor.putLong(key, value)
                  is Boolean -> editor.putBoolean(key, value)
                  is Float -> editor.putFloat(key, value)
               }
            }
            val removedValues = storage.removedValues
            for (key in removedValues) {
               editor.remove(key)
            }
            // apply commits to disk asynchronously; the pending collections are cleared right
            // after, so the next flush holds only later changes.
            editor.apply()
            dirtyValues.clear()
            removedValues.clear()
            return Unit
         }

         18 -> {
            val throwable = p1 as Throwable
            val logItem = Tlog.LogItem(level = LogLevel.ERROR)
            // The target must be an array of Tags, which are spread onto an ERROR item that
            // carries the throwable.
            logItem.withTags(*(target as Array<Tag>))
            logItem.throwable = throwable
            logItem.log()
            return Unit
         }

         19 -> {
            val logItem = p1 as TapsellLogger.AggregatedLogItem
            // This replaces the aggregated message and attaches the connector's proxy data plus
            // the Url entry of every buffered log that has one, because mapNotNull skips logs
            // without one.
            logItem.message = "Failure in proxy connection."
            logItem.withData("Proxy", (target as ProxyConnector).proxyDataList)
            val urls = logItem.logs.mapNotNull { it.logData["Url"] }
            logItem.withData("Urls", urls)
            return Unit
         }

         else -> {
            // This is the fallback for every unmatched id; it reports failure the same way as id 2
            // but logs under Mediator and Report.
            val throwable = p1 as Throwable
            Tlog.error(
               "Mediator",
               "Report",
               "Failure trying to send ad reports.",
               throwable
            )
            val failure = target as ReportCallback
            failure.callback.onFailure(failure.reason)
            return Unit
         }
      }
   }
}
