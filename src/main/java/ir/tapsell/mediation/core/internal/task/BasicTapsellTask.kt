/*
 * Adapts WorkManager's future-based ListenableWorker to a callback style. startWork wraps the
 * future's completer in a TaskCallback and hands it to the subclass's perform, so the work ends
 * only when that completer is set.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class BasicTapsellTask(
    val taskName: String,
    context: Context,
    params: WorkerParameters
) : ListenableWorker(context, params) {

    final override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            perform(TaskCallback(this, completer))
            // The lambda's return value only labels the future for debugging, so the task name is
            // used here.
            taskName
        }

    internal fun logResult(result: String) {
        Tlog.trace(
            "Task",
            "Task $taskName finished with result $result",
            "Id" to id.toString()
        )
    }

    /**
     * Subclasses must finish through the given callback, or the returned future never completes.
     */
    abstract fun perform(loadCallback: TaskCallback)
}
