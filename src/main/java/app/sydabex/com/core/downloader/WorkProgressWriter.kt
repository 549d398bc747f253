package app.sydabex.com.core.downloader

import androidx.emoji2.text.MetadataRepo
import androidx.work.Logger
import androidx.work.impl.WorkDatabase

/**
 * Holds the database that progress rows are written to. UpdateProgressLambda reads mWorkDatabase
 * directly.
 */
class WorkProgressWriter(
    mWorkDatabase: WorkDatabase,
    mTaskExecutor: MetadataRepo
) {
    @JvmField
    val mWorkDatabase: WorkDatabase

    @JvmField
    val mTaskExecutor: MetadataRepo

    companion object {
        @JvmField
        val TAG: String = Logger.LogcatLogger.tagWithPrefix("WorkProgressUpdater")
    }

    init {
        this.mWorkDatabase = mWorkDatabase
        this.mTaskExecutor = mTaskExecutor
    }
}
