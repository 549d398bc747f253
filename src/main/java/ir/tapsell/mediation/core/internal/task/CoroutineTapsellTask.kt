/*
 * Runs a suspending task under WorkManager and turns its own TaskResult into a WorkManager Result.
 * doWork logs the start, awaits the subclass's perform, then maps Success, Retry or Failure. Retry
 * becomes a failure once the attempt limit read from the input data is reached.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class CoroutineTapsellTask(
    val taskName: String,
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    sealed interface TaskResult {
        object Success : TaskResult
        object Retry : TaskResult
        /**
         * The error is carried here, but doWork does not read it and only returns a plain failure.
         */
        data class Failure(val error: Throwable?) : TaskResult
    }


    /**
     * Called only when a Retry is turned into a failure because the attempt limit is reached; by
     * default it only logs a warning.
     */
    open fun onMaximumRetriesReached() {
        Tlog.warn("Task", "Maximum number of attempts reached for task $taskName, the task will be aborted")
    }

    final override suspend fun doWork(): Result {
        Tlog.trace("Task", "Task $taskName started",
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString(Const.WORK_SHARED_TASK_NAME),
            "Attempt" to runAttemptCount+1
        )
        val output = perform()
        @Suppress("KotlinConstantConditions")
        return when (output) {
            is TaskResult.Retry -> {
                // -1 means no limit was supplied, so Retry always stays a retry.
                val maximumRetries = inputData.getInt(Const.WORK_SHARED_MAX_ATTEMPT, -1)
                // runAttemptCount starts at zero, so adding one gives the current attempt: with a
                // limit of 3, the third run (count 2) gives 3 >= 3 and fails.
                if (maximumRetries != -1 && (runAttemptCount+1) >= maximumRetries) {
                    onMaximumRetriesReached()
                    logResult("Failure")
                    Result.failure()
                }else {
                    logResult("Retry")
                    Result.retry()
                }
            }
            is TaskResult.Failure -> {
                logResult("Failure")
                Result.failure()
            }
            TaskResult.Success -> {
                logResult("Success")
                // Success returns no output data.
                Result.success(Data.EMPTY)
            }
        }

    }

    fun logResult(result: String) {
        Tlog.trace(
            "Task",
            "Task $taskName finished with result $result",
            "Id" to id.toString()
        )
    }

    abstract suspend fun perform(): TaskResult
}
