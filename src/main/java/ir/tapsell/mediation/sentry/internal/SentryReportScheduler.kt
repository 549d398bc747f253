/*
 * Each call of applyScheduleConfig reads the config again and then either schedules the periodic
 * report or cancels it.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.days

/**
 * Keeps the periodic sentry report scheduled while the config enables it.
 */
class SentryReportScheduler(private val taskScheduler: TaskScheduler, val settings: SentryConfig) {

    fun applyScheduleConfig() {
        val config = settings.config
        if (config.getBoolean("sentryReportEnabled", false)) {
            // The interval falls back to one day when the config has none.
            taskScheduler.schedulePeriodicTask(
                PeriodicTaskOptions(config.getTime("sentryReportInterval", days(1L)), 3)
            )
        } else {
            taskScheduler.cancelTask("tapsell_sentry_report")
        }
    }
}
