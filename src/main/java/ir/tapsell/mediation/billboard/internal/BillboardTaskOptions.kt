/*
 * Builds the one-time WorkManager request settings for two billboard tasks from one options class.
 * Each override picks its value by comparing classId with the classIds of the two companion
 * instances: configFetch (0) and callbackReportPoster (1). The two kinds share attempt count,
 * network type, backoff delay and backoff policy. They differ only in existing-work policy, task
 * class and task id.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.seconds

private typealias TaskOptions = OneTimeTaskOptions
internal class BillboardTaskOptions(
    private val classId: Int,
) : TaskOptions() {

    /**
     * REPLACE lets a newly enqueued config fetch supersede a pending one under the same id, while
     * KEEP leaves a pending report poster in place and drops the new request.
     */
    override fun existingWorkPolicy() = when (classId) {
        configFetch.classId -> ExistingWorkPolicy.REPLACE
        callbackReportPoster.classId -> ExistingWorkPolicy.KEEP
        else -> ExistingWorkPolicy.KEEP
    }

    override fun maxAttemptsCount() = when (classId) {
        configFetch.classId -> 2
        callbackReportPoster.classId -> 2
        else -> 2
    }

    override fun networkType() = when (classId) {
        configFetch.classId -> NetworkType.CONNECTED
        callbackReportPoster.classId -> NetworkType.CONNECTED
        else -> NetworkType.CONNECTED
    }

    /**
     * With the exponential policy, WorkManager starts retries at this delay and doubles it each
     * time, e.g. 30 s, then 60 s.
     */
    override fun backoffDelay() = when (classId) {
        configFetch.classId -> seconds(30L)
        callbackReportPoster.classId -> seconds(30L)
        else -> seconds(30L)
    }

    override fun backoffPolicy() = when (classId) {
        configFetch.classId -> BackoffPolicy.EXPONENTIAL
        callbackReportPoster.classId -> BackoffPolicy.EXPONENTIAL
        else -> BackoffPolicy.EXPONENTIAL
    }

    override fun task() = when (classId) {
        configFetch.classId -> BillboardConfigFetchTask::class
        callbackReportPoster.classId -> CallbackReportPosterTask::class
        else -> CallbackReportPosterTask::class
    }

    /**
     * The one-time fetch id differs from the name that BillboardConfigFetcher cancels for the
     * periodic fetch.
     */
    override fun taskId() = when (classId) {
        configFetch.classId -> "billboard_one_time_config_fetch_task"
        callbackReportPoster.classId -> "tapsell_billboard_callback_report_poster_task"
        else -> "tapsell_billboard_callback_report_poster_task"
    }

    /**
     * A third kind needs a new instance here and a branch in every override; otherwise it silently
     * takes the callbackReportPoster values through the else branches.
     */
    companion object {
        val configFetch = BillboardTaskOptions(0)
        val callbackReportPoster = BillboardTaskOptions(1)
    }
}
