package ir.tapsell.mediation.core.internal.log

import com.google.android.gms.internal.time.zzbb

/**
 * A special log item that is an aggregation of multiple log items.
 */
class `TapsellLogger$AggregatedLogItem`(
    logger: zzbb,
    val logs: List<`TapsellLogger$LogItem`>,
    message: String,
    tags: Set<Tag>,
    level: LogLevel,
    throwable: Throwable?,
    logCatLevel: LogLevel?
) : `TapsellLogger$LogItem`(
    logger = logger,
    message = message,
    tags = tags,
    level = level,
    throwable = throwable,
    logCatLevel = logCatLevel
)
