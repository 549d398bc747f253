package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.days

/**
 * Receiver for classId 0, which reads taskScheduler and tapsellConfig.
 */
class CoreServices(
    val taskScheduler: TaskScheduler,
    val tapsellConfig: CoreConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdProvider: UserIdProvider,
) {
    /**
     * Keeps the periodic config fetch in line with the config: scheduled at the configured
     * interval while "configUpdateEnabled" is on, cancelled by its task name otherwise.
     */
    fun scheduleConfigCaptureTaskIfEnabled() {
        if (tapsellConfig.getBoolean("configUpdateEnabled", false)) {
            taskScheduler.schedulePeriodicTask(PeriodicTaskOptions(tapsellConfig.getTime("configUpdateInterval", days(1L)), 0))
        } else {
            taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
    }
}
