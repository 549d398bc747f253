package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.log.LogLevel
import java.util.concurrent.ConcurrentHashMap

/**
 * The logs waiting for SentryLogPosterTask to send them, by log id.
 */
class LogStorage {
    class Log(val message: String?, val level: LogLevel, val data: Map<String, Any?>, val throwable: Throwable?)

    val logs: MutableMap<String, Log> = ConcurrentHashMap()
}
