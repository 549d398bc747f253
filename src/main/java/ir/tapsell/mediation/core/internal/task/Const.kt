package ir.tapsell.mediation.core.internal.task

/**
 * Keys that [TaskScheduler] adds to the input data of every task it enqueues.
 */
object Const {
    const val WORK_SHARED_TASK_NAME = "%task_name"
    const val WORK_SHARED_MAX_ATTEMPT = "%max_attempt"
}
