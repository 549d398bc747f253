package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider

/**
 * Receiver for classId 0, which reads taskScheduler and tapsellConfig.
 */
class CoreServices(
    val taskScheduler: TaskScheduler,
    val tapsellConfig: CoreConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdProvider: UserIdProvider,
)
