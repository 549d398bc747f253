/*
 * Configures the one-time background task that requests default waterfalls. It runs only with a
 * connected network and allows up to five attempts, with exponential backoff starting at 30
 * seconds.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

import kotlin.reflect.KClass

internal object DefaultWaterfallsRequestTaskOptions : OneTimeTaskOptions() {

    override fun backoffDelay(): Time = seconds(30)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /**
     * KEEP leaves already enqueued work in place, so repeated scheduling does not restart it.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP

    override fun maxAttemptsCount(): Int = 5

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<*> = DefaultWaterfallsRequestTask::class

    override fun taskId(): String = "tapsell_default_waterfall_request_task"
}
