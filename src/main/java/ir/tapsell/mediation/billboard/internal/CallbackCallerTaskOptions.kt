/*
 * Sets how the billboard callback-calling task is scheduled as one-time work: only with a network
 * connection, retried with exponential backoff starting at 30 seconds, and capped at the attempt
 * count given to the constructor.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal data class CallbackCallerTaskOptions(private val retryCount: Int) : OneTimeTaskOptions() {
    override fun toString(): String = "Options(retryCount=$retryCount)"

    override fun task(): KClass<CallbackCallerTask> = CallbackCallerTask::class

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay(): Time = seconds(30L)

    override fun maxAttemptsCount(): Int = retryCount

    /**
     * All requests share one fixed task id. A new request joins any pending work under that id, or
     * starts a new chain if that work has already finished or failed.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE

    override fun taskId(): String = "tapsell_billboard_callback_caller_task"
}
