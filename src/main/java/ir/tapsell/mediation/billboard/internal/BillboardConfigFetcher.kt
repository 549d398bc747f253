/*
 * Fetches the billboard config over the network and keeps the periodic fetch task in step with it.
 * fetch writes a successful response into the shared config storage, refreshes the config and
 * reports Success; any failure is logged and reported as Retry so the scheduler runs it again.
 * scheduleConfigCaptureTaskIfEnabled reads the stored flags, so a fetch that changes
 * configUpdateEnabled or configUpdateInterval only takes effect on the next call to it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.days

internal class BillboardConfigFetcher(
    val taskScheduler: TaskScheduler,
    val networkCourier: NetworkCourier,
    val billboardConfig: SharedStatement,
    val lifecycle: CoreLifecycle,
    val userIdProvider: UserIdProvider
) {
    suspend fun fetch(): TaskResult {
        // fold turns the network Result into a TaskResult, so a failure never escapes as an
        // exception and is instead handed back to the scheduler as a retry request.
        return networkCourier.fetchConfig().fold(
            onSuccess = {
                Tlog.debug(
                    "Billboard",
                    "New Billboard config was retrieved successfully.",
                    "Config" to it
                )
                billboardConfig.storage.putAll(it)
                billboardConfig.updateConfig()
                TaskResult.Success
            },
            onFailure = {
                Tlog.error(
                    "Billboard",
                    "Failure trying to get Billboard config. Scheduling a retry.",
                    it
                )
                TaskResult.Retry
            }
        )
    }

    /**
     * Keeps the periodic config fetch in line with the config: scheduled at the configured
     * interval while "configUpdateEnabled" is on, cancelled by its task name otherwise.
     */
    fun scheduleConfigCaptureTaskIfEnabled() {
        if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
            // Falls back to one day when no interval is stored.
            val interval = billboardConfig.getTime("configUpdateInterval", days(1L))
            taskScheduler.schedulePeriodicTask(PeriodicTaskOptions(interval, 1))
        } else {
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
    }
}
