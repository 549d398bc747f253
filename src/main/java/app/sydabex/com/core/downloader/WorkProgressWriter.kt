/*
 * Holds the WorkDatabase and TaskExecutor used for progress updates, plus the log TAG;
 * UpdateProgressLambda reads mWorkDatabase and TAG from it.
 */
package app.sydabex.com.core.downloader

import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.taskexecutor.TaskExecutor

class WorkProgressWriter(
    mWorkDatabase: WorkDatabase,
    mTaskExecutor: TaskExecutor
) {
    @JvmField
    val mWorkDatabase: WorkDatabase

    @JvmField
    val mTaskExecutor: TaskExecutor

    companion object {
        @JvmField
        val TAG: String = Logger.LogcatLogger.tagWithPrefix("WorkProgressUpdater")
    }

    init {
        this.mWorkDatabase = mWorkDatabase
        this.mTaskExecutor = mTaskExecutor
    }
}
