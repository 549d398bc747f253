/*
 * Runs one of two waterfall jobs chosen by classId, with callback typed to match. Id 0 passes the
 * zone's stored waterfall to a listener; any other id schedules a fetch for the zone.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.WaterfallListener
import ir.tapsell.mediation.core.internal.appStatus
import androidx.work.workDataOf

internal class WaterfallRequestLambda(
    private val mediatorState: MediatorState,
    private val zoneId: String,
    private val callback: Any,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Reads the map when run, not when created; if no waterfall is stored, the listener is
            // not called.
            0 -> mediatorState.waterfalls[zoneId]?.let {
                (callback as WaterfallListener)(it)
            }
            else ->
                if (!mediatorState.tapsellConfig.appStatus.isDisabled) {
                    // Skipped while the app status is disabled; here callback is the request id
                    // string, sent with empty JSON params.
                    mediatorState.taskScheduler.scheduleTask(
                        task = WaterfallUpdateTaskOptions,
                        key = zoneId,
                        data = workDataOf(
                            "zone_id" to zoneId,
                            "request_id" to (callback as String),
                            "request_params" to "{}",
                        ),
                    )
                }
        }
    }
}
