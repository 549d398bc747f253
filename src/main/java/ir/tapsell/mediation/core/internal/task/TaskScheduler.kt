/*
 * Turns task options into WorkManager requests and enqueues them as unique work under a name built
 * from the task id. Both one-time and periodic requests go through configure, which sets the
 * network constraint and backoff and adds the task name and attempt limit to the input data, where
 * TaskCallback later reads the limit. The request is built at once, but the enqueue or cancel is
 * handed to workManagerInitState.wait and runs only when that state allows it.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import ir.tapsell.mediation.core.internal.CancelUniqueWorkLambda
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * Enqueues the SDK's tasks with WorkManager as unique work. Nothing is enqueued before
 * WorkManager is known to be initialized.
 */
class TaskScheduler(val context: Context, private val coreLifecycle: CoreLifecycle) {

    /**
     * A [key] runs the task once per key under its own work name; [data] is handed to the task as
     * input. With an [initialDelay] the task runs no sooner than that.
     */
    fun scheduleTask(task: OneTimeTaskOptions, key: String? = null, data: Data? = null, initialDelay: Time? = null) {
        // For example, taskId "sync" with key "u1" gives "sync_u1". Each key is separate unique
        // work, while a repeated key meets the task's existing-work policy.
        val workName = if (key == null) task.taskId() else task.taskId() + "_" + key
        val request = OneTimeWorkRequest.Builder(workerClass(task))
            .apply { configure(this, task, workName, data) }
            .apply { if (initialDelay != null) setInitialDelay(initialDelay.toMillis(), TimeUnit.MILLISECONDS) }
            .build()
        // The request is already built here, so later changes to the options do not affect a
        // deferred enqueue.
        coreLifecycle.workManagerInitState.wait {
            WorkManager.getInstance(context).enqueueUniqueWork(workName, task.existingWorkPolicy(), request)
        }
    }

    fun schedulePeriodicTask(task: RepeatingTaskOptions) {
        val workName = task.taskId()
        // The repeat interval and the flex time are both passed to the builder in milliseconds.
        val request = PeriodicWorkRequest.Builder(
            workerClass(task),
            task.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            task.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS,
        ).apply { configure(this, task, workName, null) }.build()
        coreLifecycle.workManagerInitState.wait {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName, task.existingWorkPolicy(), request)
        }
    }

    /**
     * This needs the full work name, so a keyed task is cancelled with its taskId_key name.
     */
    fun cancelTask(workName: String) {
        coreLifecycle.workManagerInitState.wait(CancelUniqueWorkLambda(this, workName, 0))
    }

    /**
     * task() must name a ListenableWorker subclass for WorkManager to run it.
     */
    private fun workerClass(task: TaskOptions) = task.task().java as Class<out ListenableWorker>

    private fun configure(builder: WorkRequest.Builder<*, *>, task: TaskOptions, workName: String, data: Data?) {
        builder.setConstraints(Constraints.Builder().setRequiredNetworkType(task.networkType()).build())
        builder.setBackoffCriteria(task.backoffPolicy(), task.backoffDelay().toMillis(), TimeUnit.MILLISECONDS)
        // The caller's data is copied first, so the two reserved keys overwrite any entries of the
        // same name in it.
        builder.setInputData(
            Data.Builder()
                .apply { if (data != null) putAll(data) }
                .putString(Const.WORK_SHARED_TASK_NAME, workName)
                .putInt(Const.WORK_SHARED_MAX_ATTEMPT, task.maxAttemptsCount())
                .build()
        )
    }
}
