package ir.tapsell.mediation.core.internal.task

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.WorkRequest
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import kotlin.reflect.KClass

/**
 * How [TaskScheduler] enqueues one kind of task with WorkManager.
 */
abstract class TaskOptions {

    /** The worker class that runs the task. */
    abstract fun task(): KClass<*>

    /** The unique work name. */
    abstract fun taskId(): String

    abstract fun networkType(): NetworkType

    /** WorkManager's own default backoff unless overridden. */
    open fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    open fun backoffDelay(): Time = millis(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS)

    /** -1 leaves the number of attempts unlimited. */
    open fun maxAttemptsCount(): Int = -1
}
