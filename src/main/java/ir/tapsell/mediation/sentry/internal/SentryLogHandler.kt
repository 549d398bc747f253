package ir.tapsell.mediation.sentry.internal

import androidx.work.workDataOf
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.IdGenerator

/**
 * Sends the SDK's logs of at least the configured level to sentry, each through its own
 * SentryLogPosterTask. Items marked forceReport always go and items marked forceNotReport never.
 */
class SentryLogHandler(
    private val logStorage: LogStorage,
    private val taskScheduler: TaskScheduler,
    val settings: SentryConfig,
) : LogHandler {

    /** Null while sentry logging is off. */
    @Volatile
    private var minimumLevel: LogLevel? = null

    fun applyLogConfig() {
        val config = settings.config
        minimumLevel = if (config.getBoolean("sentryLogEnabled", false)) {
            val name = config.getString("sentryLogLevel", LogLevel.ERROR.name)
            LogLevel.values().firstOrNull { it.name == name } ?: LogLevel.ERROR
        } else {
            null
        }
    }

    override fun onLog(logItem: TapsellLogger.LogItem) {
        if (logItem.forceNotReport) return
        val minimum = minimumLevel
        if (!logItem.forceReport && (minimum == null || logItem.level < minimum)) return
        val logId = IdGenerator.generateId()
        logStorage.logs[logId] = LogStorage.Log(logItem.message, logItem.level, logItem.logData, logItem.throwable)
        taskScheduler.scheduleTask(SentryLogPosterTaskOptions, logId, workDataOf("log-id" to logId))
    }
}
