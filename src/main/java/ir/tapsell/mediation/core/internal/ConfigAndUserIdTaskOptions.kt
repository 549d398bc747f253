/*
 * Supplies WorkManager one-time scheduling settings for two tasks selected by classId: 0 picks the
 * config fetch task and any other value picks the user id request task. Both variants need a
 * connected network, retry with exponential backoff starting at 30 seconds and replace pending
 * work of the same id. Only the attempt limit, task class and id differ between them.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

class ConfigAndUserIdTaskOptions(@JvmField val classId: Int) : OneTimeTaskOptions() {

    override fun backoffDelay(): Time = seconds(30L)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    /**
     * Config fetch stops after 2 attempts, while every other classId allows 6.
     */
    override fun maxAttemptsCount(): Int = when (classId) {
        0 -> 2
        else -> 6
    }

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<*> = when (classId) {
        0 -> ConfigFetchTask::class
        else -> UserIdRequestTask::class
    }

    override fun taskId(): String = when (classId) {
        0 -> "tapsell_one_time_config_fetch_task"
        else -> "tapsell_user_id_fetch_one_time_task"
    }

    companion object {
        @JvmField
        val USER_ID_FETCH = ConfigAndUserIdTaskOptions(1)

        @JvmField
        val CONFIG_FETCH = ConfigAndUserIdTaskOptions(0)
    }
}
