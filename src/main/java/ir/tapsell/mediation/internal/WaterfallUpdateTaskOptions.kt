/*
 * Configures the one-time background task that updates waterfalls. Unlike the other task options
 * here, it allows only three attempts, still requiring connectivity and using exponential backoff
 * from 30 seconds.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

import kotlin.reflect.KClass

internal object WaterfallUpdateTaskOptions : OneTimeTaskOptions() {

    override fun backoffDelay(): Time = seconds(30)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /**
     * REPLACE cancels a pending update so the newest enqueue runs instead.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    override fun maxAttemptsCount(): Int = 3

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<*> = WaterfallUpdateTask::class

    override fun taskId(): String = "tapsell_waterfall_update_task"
}
