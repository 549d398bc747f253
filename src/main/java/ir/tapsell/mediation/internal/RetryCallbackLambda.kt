package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskCallback

// Retry callbacks: finish on success, otherwise log and run the task again.
class RetryCallbackLambda(
    private val callback: TaskCallback,
    private val classId: Int,
) : (Any?) -> Unit {
    /**
     * classId 0 and 1 expect a Boolean, and any other classId expects a Throwable.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val f = p1 as Boolean
                if (f) {
                    callback.success()
                } else {
                    // On failure the task is run again.
                    Tlog.debug("Mediator", "Report", "Scheduling a retry for sending reports due to failure.")
                    callback.retry()
                }
            }
            1 -> {
                val f = p1 as Boolean
                if (f) {
                    callback.success()
                } else {
                    Tlog.debug("Billboard", "Callback", "Scheduling a retry for sending callback reports due to failure.")
                    callback.retry()
                }
            }
            else -> {
                // Any other classId treats the argument as an error and always retries.
                val t = p1 as Throwable
                Tlog.error("Mediator", "Waterfall", "Error trying to fetch default waterfalls", t)
                callback.retry()
            }

        }
    }
}
