/*
 * Keeps each zone's waterfall in storage and hands it to callers now or when it arrives. On a
 * miss, addWaterfallListener parks a classId-0 WaterfallRequestLambda on the zone's
 * LifecycleState. WaterfallFetchCallback completes that state after storing a fetched waterfall.
 * Every call also queues a classId-1 lambda on the config fetch state, which schedules a fetch.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.WaterfallCallback
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class MediatorState(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: AdNetworkConfigRepository,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: CoreConfig,
    storage: TapsellStorage,
) {
    /**
     * Stored map named ad-waterfall, from zone id to that zone's latest waterfall.
     */
    val waterfalls = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
    /**
     * Holds one LifecycleState per zone that missed the cache, created on its first miss. Values
     * are cast to LifecycleState wherever they are read.
     */
    val pendingStates = mutableMapOf<String, Any>()

    /**
     * Hands the zone's waterfall to [callback]: at once when one is stored, else once one arrives.
     * Either way a fresh waterfall for the zone is requested once the config is fetched.
     */
    fun addWaterfallListener(zoneId: String, requestId: String, callback: WaterfallCallback) {
        val primaryKey = zoneId
        val waterfall = waterfalls[primaryKey]
        val err = callback

        if (waterfall != null) {
            err(waterfall)
        }
        val reqId = requestId
        if (waterfall == null) {
            val scope = "Waterfall"

            Tlog.warn(
                "Mediator",
                scope,
                "No waterfall was available in cache for requested zone id",
                "zoneId" to primaryKey,
                "requestId" to reqId
            )

            (pendingStates
                .getOrPut(
                    primaryKey,
                    ::LifecycleState
                ) as LifecycleState).wait(WaterfallRequestLambda(this, primaryKey, err, 0))
        }

        coreLifecycle.configFetchState
                .wait(WaterfallRequestLambda(this, primaryKey, reqId, 1))
    }
}
