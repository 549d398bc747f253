package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * How a [BasicTapsellTask] reports its outcome; the first report completes the task's work.
 */
class TaskCallback internal constructor(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) {
    fun success() {
        task.logResult("Success")
        completer.set(ListenableWorker.Result.success())
    }

    fun failure() {
        task.logResult("Failure")
        completer.set(ListenableWorker.Result.failure())
    }

    /**
     * Asks WorkManager to run the task again, unless this was its last allowed attempt; then the
     * task fails.
     */
    fun retry() {
        val maximumRetries = task.inputData.getInt(Const.WORK_SHARED_MAX_ATTEMPT, -1)
        if (maximumRetries != -1 && task.runAttemptCount + 1 >= maximumRetries) {
            Tlog.warn("Task", "Maximum number of attempts reached for task ${task.taskName}, the task will be aborted")
            failure()
        } else {
            task.logResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        }
    }
}
