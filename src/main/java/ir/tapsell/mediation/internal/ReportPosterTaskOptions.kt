/*
 * Configures the one-time background task that posts reports. It requires connectivity and allows
 * five attempts, with exponential backoff from a 30 second delay.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.ReportPosterTask

import kotlin.reflect.KClass

internal object ReportPosterTaskOptions : OneTimeTaskOptions() {

    override fun backoffDelay(): Time = seconds(30)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /**
     * KEEP ignores a new enqueue while work under the same name is still pending.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP

    override fun maxAttemptsCount(): Int = 5

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<*> = ReportPosterTask::class

    override fun taskId(): String = "tapsell_report_poster_task"
}
