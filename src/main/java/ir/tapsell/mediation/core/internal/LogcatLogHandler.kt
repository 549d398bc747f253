/*
 * Forwards log items to Android logcat, filtering them by a threshold that is read from the config
 * on every call. When the item sets a logcat-specific level, that level replaces its normal level
 * for both filtering and picking the Log method. Data is appended to the message, and tags are
 * added to the tag, only when the config or the item asks for it.
 */
package ir.tapsell.mediation.core.internal

import android.util.Log
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger

class LogcatLogHandler(private val config: CoreConfig) : LogHandler {

    override fun onLog(logItem: TapsellLogger.LogItem) {
        // An empty or absent setting falls back to INFO.
        val logcatLogLevel = config.getString("logcatLogLevel","").takeIf { it.isNotEmpty() }?.let { LogLevel.valueOf(it) } ?: LogLevel.INFO
        val logLevel = logItem.logCatLevel ?: logItem.level

        // Relies on LogLevel ordering: with an INFO threshold, a DEBUG item is dropped and a WARN
        // item passes.
        if (logcatLogLevel > logLevel) return

        // Only the joined tags are cut to 23 characters, so with the prefix the whole tag can
        // reach 31.
        val tag = if (config.getBoolean("logcatLogDataEnabled", false)) "Tapsell " + logItem.tags.joinToString(" , ", transform = TagValueFunction).take(23) else "Tapsell"
        var msg = logItem.message
        val throwable = logItem.throwable

        if (config.getBoolean("logcatLogDataEnabled", false) || logItem.logCatForceDataInclusion) {
            msg += "  " + logItem.logData
        }

        if (throwable != null) when (logLevel) {
            LogLevel.TRACE -> Log.v(tag, msg, throwable)

            LogLevel.DEBUG -> Log.d(tag, msg, throwable)

            LogLevel.INFO -> Log.i(tag, msg, throwable)

            LogLevel.WARN -> Log.w(tag, msg, throwable)

            LogLevel.ERROR -> Log.e(tag, msg, throwable)

            LogLevel.WTF -> if (msg == null) Log.wtf(
                tag,
                throwable
            ) else Log.wtf(tag, msg, throwable)

            else -> {}
        }
        else when (logLevel) {
            LogLevel.TRACE -> Log.v(tag, msg ?: "")

            LogLevel.DEBUG -> Log.d(tag, msg ?: "")

            LogLevel.INFO -> Log.i(tag, msg ?: "")

            LogLevel.WARN -> Log.w(tag, msg ?: "")

            LogLevel.ERROR -> Log.e(tag, msg ?: "")

            LogLevel.WTF -> Log.wtf(tag, msg ?: "")

            else -> {}
        }
    }

}
