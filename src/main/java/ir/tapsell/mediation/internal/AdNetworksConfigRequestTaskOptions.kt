/*
 * Configures the one-time background task that requests ad network configuration. It needs a
 * connected network, allows up to five attempts with exponential backoff from 30 seconds, and
 * replaces any pending request of the same kind.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

import kotlin.reflect.KClass

internal object AdNetworksConfigRequestTaskOptions : OneTimeTaskOptions() {

    override fun backoffDelay(): Time = seconds(30)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /**
     * REPLACE cancels pending work under the same unique name, so the newest request runs.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    override fun maxAttemptsCount(): Int = 5

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<*> = AdNetworksConfigRequestTask::class

    override fun taskId(): String = "tapsell_ad_networks_config_request_task"
}
