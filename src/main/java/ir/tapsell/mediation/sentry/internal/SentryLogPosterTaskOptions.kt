/*
 * Tells the task scheduler how each log post runs: as a one-time task, only while the network is
 * connected, with up to three attempts.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask

internal object SentryLogPosterTaskOptions : OneTimeTaskOptions() {
    override fun maxAttemptsCount(): Int = 3

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task() = SentryLogPosterTask::class

    override fun taskId(): String = "tapsell_sentry_log_poster"
}
