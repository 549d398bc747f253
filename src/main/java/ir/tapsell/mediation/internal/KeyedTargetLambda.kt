/*
 * Runs one of five callback behaviours chosen by classId, each using the bound target, key and
 * payload. The behaviours are: building a Waterfall from a network response, flushing the log
 * items buffered under a key, clearing a pending entry on a Mediator or AdMediator before
 * forwarding a Boolean result, and issuing a native ad request. The two secondary constructors fix
 * classId to 2 for Mediator and 4 for AdMediator, so ids 0, 1 and 3 come only through the
 * primary constructor. Every branch returns Unit, and a target, payload or argument of the wrong
 * type for the chosen id fails with a ClassCastException.
 */
package ir.tapsell.mediation.internal

import app.sydabex.com.core.ads.InlineAdLoadListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.WaterfallCallback
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.network.model.WaterfallResponse
import kotlin.jvm.internal.Lambda

/**
 * Merged one-argument callbacks bound to a target, a key and a payload; [classId] selects the behaviour.
 */
class KeyedTargetLambda(
   val target: Any?,
   val key: String,
   val payload: Any?,
   val classId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

   internal constructor(mediator: Mediator, key: String, function: Function1<*, *>) : this(
      mediator,
      key,
      function,
      2
   )

   internal constructor(adMediator: AdMediator, key: String, function: Function1<*, *>) : this(
      adMediator,
      key,
      function,
      4
   )

   override fun invoke(p1: Any?): Any? {
      // The argument p1 is read as a WaterfallResponse for id 0 and as a Boolean for id 2 and the
      // else branch; ids 1 and 3 ignore it.
      when (classId) {
         0 -> {
            val response = p1 as WaterfallResponse
            val adType = response.adType
            // The payload must be the AdNetworkConfigRepository, and the bound key is passed to
            // Waterfall between the response id and its ad type.
            val adConfigs = (payload as AdNetworkConfigRepository).toAdNetworkConfigs(response.waterfall)
            val waterfall = Waterfall(
               response.waterfallId,
               key,
               adType,
               adConfigs
            )
            (target as WaterfallCallback).invoke(waterfall)
            return Unit
         }

         1 -> {
            val logger = target as TapsellLogger
            val logReports =
               logger.pendingLogs
            try {
               // The !! throws when nothing is stored under the key; that and any other exception
               // in this block is caught and logged at ERROR, and the key is still removed from
               // both maps below.
               val logs = logReports[key]!!
               val logItem = payload as TapsellLogger.LogItem
               // With zero or one buffered item the incoming item is broadcast alone; with, say,
               // three buffered items one aggregate is broadcast, carrying the incoming item's
               // message, tags, level, throwable and logcat level.
               if (logs.size < 2) {
                  logger.broadcastLog(logItem)
               } else {
                  val aggregatedLogItem = logger.AggregatedLogItem(
                     logs,
                     logItem.message,
                     logItem.tags,
                     logItem.level,
                     logItem.throwable,
                     logItem.logCatLevel
                  )
                  // Report flags come only from the first buffered item, and either flag set there
                  // is copied onto the aggregate.
                  if (logs.first().forceNotReport) {
                     aggregatedLogItem.forceNotReport = true
                  }
                  if (logs.first().forceReport) {
                     aggregatedLogItem.forceReport = true
                  }
                  // The aggregator runs before the broadcast, so changes it makes to the aggregate
                  // are what gets broadcast.
                  logItem.aggregator?.invoke(aggregatedLogItem)
                  logger.broadcastLog(aggregatedLogItem)
               }
            } catch (e: Exception) {
               logger.internalLog(
                  logger.LogItem(
                     message = e.message ?: "",
                     level = LogLevel.ERROR,
                     throwable = e
                  )
               )
            }
            logger.aggregationRelays.remove(key)
            // Both entries under the key are dropped whether the flush succeeded or failed.
            logReports.remove(key)
            return Unit
         }

         2 -> {
            val success = p1 as Boolean
            val mediator = target as Mediator
            // The pending entry is removed before the stored function receives the Boolean result.
            mediator.relays.remove(key)
            (payload as Function1<Boolean?, Unit>).invoke(success)
            return Unit
         }

         3 -> {
            // This builds a NATIVE request for the key and hands it, with the listener payload, to
            // the loader's requester.
            val adRequest =
               AdRequest.Native(AdType.NATIVE, key)
            (target as Mediator).requestHandler.requestAd(
               adRequest,
               payload as InlineAdLoadListener
            )
            return Unit
         }

         else -> {
            // This is the same flow as id 2 but for an AdMediator, and it is reached for id 4 and
            // for any id not matched above.
            val success = p1 as Boolean
            val mediator = target as AdMediator
            mediator.relays.remove(key)
            (payload as Function1<Boolean?, Unit>).invoke(success)
            return Unit
         }
      }
   }
}
