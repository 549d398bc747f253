/*
 * Configures the one-time background task that runs EventPosterTask. It allows at most retryCount
 * attempts, uses exponential backoff starting from 30 seconds, and requires a connected network
 * before it runs.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

internal data class EventPosterOptions(val retryCount: Int) : OneTimeTaskOptions() {
    override fun maxAttemptsCount() = retryCount
    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    override fun backoffDelay(): Time = seconds(30)
    override fun task() = EventPosterTask::class
    override fun networkType() = NetworkType.CONNECTED
    override fun taskId() = "tapsell_billboard_event_poster_task"
    /**
     * With the fixed task id, KEEP leaves an already pending poster in place instead of queuing a
     * second one.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
    override fun toString() = "Options(retryCount=$retryCount)"
}

/**
 * The SDK's merged lambdas schedule the event poster under this name.
 */
internal typealias EventRequestTask = EventPosterOptions
