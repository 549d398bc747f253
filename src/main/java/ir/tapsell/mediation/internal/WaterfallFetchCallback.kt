/*
 * Handles a fetched waterfall for one zone. It logs the network order, stores the waterfall, wakes
 * any listeners waiting on that zone, then reports success to the task.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.internal.task.TaskCallback

internal class WaterfallFetchCallback(
    private val zoneId: String,
    private val mediatorState: MediatorState,
    private val successCallback: TaskCallback,
) : (Waterfall) -> Unit {

    override fun invoke(waterfall: Waterfall) {
        Tlog.debug(
            "Mediator",
            "Waterfall",
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfall.waterfall.map { it.adNetwork },
        )
        // The store comes before complete() because the waiting classId-0 lambdas read the
        // waterfall back from this map.
        mediatorState.waterfalls[zoneId] = waterfall
        (mediatorState.pendingStates[zoneId] as LifecycleState?)?.complete()
        successCallback.success()
    }
}
