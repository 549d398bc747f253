/*
 * Supplies WorkManager periodic scheduling settings for four repeating tasks, where classId picks
 * the task and its id and the caller supplies the repeat interval. Every variant needs a connected
 * network and keeps periodic work that is already scheduled under the same id. The three fetch
 * tasks retry with exponential backoff from 30 seconds, allow 5 attempts and use a 5-hour flex
 * window. The sentry report keeps the parent's backoff settings, allows 3 attempts and uses a
 * one-day flex window.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.task.RepeatingTaskOptions
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.sentry.tasks.SentryReportTask

import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

// classId 0: config fetch, 1: billboard config fetch, 2: user id fetch, other: sentry report
class PeriodicTaskOptions(
    @JvmField val interval: Time,
    @JvmField val classId: Int,
) : RepeatingTaskOptions() {

    override fun backoffDelay(): Time = when (classId) {
        0, 1, 2 -> seconds(30L)
        else -> super.backoffDelay()
    }

    override fun backoffPolicy(): BackoffPolicy = when (classId) {
        0, 1, 2 -> BackoffPolicy.EXPONENTIAL
        else -> super.backoffPolicy()
    }

    /**
     * With KEEP, scheduling again leaves the existing work and its period in place, so a new
     * interval has no effect while the old work is still scheduled.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    /**
     * The flex window lets each run happen anywhere within the last part of its interval.
     */
    override fun flexibilityTime(): Time = when (classId) {
        0, 1, 2 -> Time(5L, TimeUnit.HOURS)
        else -> days(1L)
    }

    override fun maxAttemptsCount(): Int = when (classId) {
        0, 1, 2 -> 5
        else -> 3
    }

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun repeatInterval(): Time = interval

    override fun task(): KClass<*> = when (classId) {
        0 -> ConfigFetchTask::class
        1 -> BillboardConfigFetchTask::class
        2 -> UserIdRequestTask::class
        else -> SentryReportTask::class
    }

    override fun taskId(): String = when (classId) {
        0 -> "tapsell_config_fetch_task"
        1 -> "billboard_config_fetch_task"
        2 -> "tapsell_user_id_fetch_task"
        else -> "tapsell_sentry_report"
    }
}
