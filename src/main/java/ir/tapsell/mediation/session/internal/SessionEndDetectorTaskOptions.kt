/*
 * Scheduling options for a one-time SessionEndDetectorTask under the work id
 * tapsell_session_end_detector, with no network needed.
 */
package ir.tapsell.mediation.session.internal

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

internal object SessionEndDetectorTaskOptions : OneTimeTaskOptions() {
    /**
     * With REPLACE, scheduling again under the same id cancels any pending run and queues the new
     * one in its place.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    override fun networkType(): NetworkType = NetworkType.NOT_REQUIRED

    override fun taskId(): String = "tapsell_session_end_detector"

    override fun task() = SessionEndDetectorTask::class
}
