/*
 * Builds log items and hands them to the registered handlers. The level methods turn a tag and
 * optional sub-tag into a tag set and the data pairs into a map, then call log() on a new LogItem.
 * log() goes through internalLog to broadcastLog, which delivers the item to each handler from a
 * copy of the handler list. The info and warn properties give a fresh item that a caller can fill
 * in with withData and withTags before calling log() itself.
 */
package ir.tapsell.mediation.core.internal.log

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import java.util.Calendar

/**
 * Builds log items and hands each one to every registered [LogHandler].
 */
abstract class TapsellLogger {

    /**
     * broadcastLog locks on this list while copying it, so code that adds or removes handlers
     * should lock on it too.
     */
    val handlers: MutableList<LogHandler> = ArrayList()

    /** Log items held back under their aggregation key until that key goes quiet. */
    val pendingLogs = LinkedHashMap<String, MutableList<LogItem>>()

    /** The debounced relay of each aggregation key. */
    val aggregationRelays = LinkedHashMap<String, PublishRelay<Boolean>>()

    /**
     * Each read builds a new item, so settings made on one read do not carry over to the next.
     */
    val info: LogItem get() = LogItem(level = LogLevel.INFO)

    val warn: LogItem get() = LogItem(level = LogLevel.WARN)

    /**
     * Every item, whether from the helpers or from LogItem.log(), passes through here before it
     * reaches the handlers.
     */
    fun internalLog(logItem: LogItem) {
        broadcastLog(logItem)
    }

    fun broadcastLog(logItem: LogItem) {
        // Delivery loops over a copy, so a handler that changes the list during onLog does not
        // change who gets this item.
        val current = synchronized(handlers) { handlers.toList() }
        current.forEach { it.onLog(logItem) }
    }

    /**
     * Produces an ERROR item with no tags and no data.
     */
    fun internalError(message: String) {
        LogItem(message = message, level = LogLevel.ERROR).log()
    }

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag), message, null, data)

    fun trace(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag, subTag), message, null, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag), message, null, data)

    fun debug(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag, subTag), message, null, data)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag), message, null, data)

    fun info(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag, subTag), message, null, data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag), message, null, data)

    fun warn(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag, subTag), message, null, data)

    fun error(message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, emptyList(), message, null, data)

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag), message, null, data)

    fun error(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, subTag), message, null, data)

    /**
     * throwable.message may be null; log then stores "" as the message.
     */
    fun error(tag: String, throwable: Throwable) =
        log(LogLevel.ERROR, listOf(tag), throwable.message, throwable, emptyArray())

    fun error(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag), message, throwable, data)

    fun error(tag: String, subTag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, subTag), message, throwable, data)

    /**
     * No tags are attached, and the throwable's message, or "" when it has none, becomes the
     * item's message.
     */
    fun wtf(throwable: Throwable, vararg data: Pair<String, Any?>) =
        log(LogLevel.WTF, emptyList(), throwable.message, throwable, data)

    /**
     * toSet merges equal tags, so a sub-tag equal to the tag leaves one tag. toMap keeps the last
     * value for a repeated key; for example, ("a" to 1, "a" to 2) gives a=2.
     */
    private fun log(
        level: LogLevel,
        tags: List<String>,
        message: String?,
        throwable: Throwable?,
        data: Array<out Pair<String, Any?>>,
    ) {
        LogItem(
            message = message ?: "",
            tags = tags.map { Tag(it) }.toSet(),
            level = level,
            throwable = throwable,
            data = data.toMap(),
        ).log()
    }

    /**
     * An inner class, so each item is bound to the logger that created it and logs through that
     * logger.
     */
    open inner class LogItem(
        var message: String = "",
        var tags: Set<Tag> = setOf(),
        val level: LogLevel,
        var throwable: Throwable? = null,
        var logCatLevel: LogLevel? = null,
        data: Map<String, Any?> = emptyMap(),
    ) {
        val logger: TapsellLogger get() = this@TapsellLogger

        var logData: Map<String, Any?> = data

        init {
            Calendar.getInstance().time
        }

        var aggregationKey: String? = null

        var aggregationTime: Long? = null

        var aggregator: ((AggregatedLogItem) -> Unit)? = null

        var forceNotReport = false
        var forceReport = false
        var logCatForceDataInclusion = false

        /**
         * Nothing marks the item as sent, so each call delivers it to the handlers again.
         */
        fun log() {
            logger.internalLog(
                this
            )
        }

        /**
         * If the map passed in as data is already a HashMap, it is written in place, so the
         * caller's map changes too.
         */
        @Suppress("unused")
        fun withData(key: String, value: Any?) {
            // logData may be read-only, like the default emptyMap(), so it is copied once to a mutable
            // map before writing.
            if (logData !is HashMap<*, *>) {
                logData = logData.toMutableMap()
            }
            (logData as MutableMap<String, Any?>)[key] = value
        }

        fun withTags(vararg tags: Tag) {
            // Builds a merged copy instead of mutating; duplicates collapse because Tag equality uses
            // value.
            this.tags = this.tags.toMutableSet().apply {
                addAll(tags)
            }
        }
    }

    /**
     * A special log item that is an aggregation of multiple log items.
     */
    inner class AggregatedLogItem(
        val logs: List<LogItem>,
        message: String,
        tags: Set<Tag>,
        level: LogLevel,
        throwable: Throwable?,
        logCatLevel: LogLevel?
    ) : LogItem(
        message = message,
        tags = tags,
        level = level,
        throwable = throwable,
        logCatLevel = logCatLevel
    )
}
