package ir.tapsell.mediation.core.internal.log

import com.google.android.gms.internal.time.zzbb

import ir.tapsell.mediation.internal.DispatchLambda2

import java.util.Calendar

open class `TapsellLogger$LogItem`(
    val logger: zzbb,
    var message: String = "",
    var tags: Set<Tag> = setOf(),
    val level: LogLevel,
    var throwable: Throwable? = null,
    var logCatLevel: LogLevel? = null,
    var logData: Map<String, Any?> = emptyMap(),
) {
    init {
        Calendar.getInstance().time
    }

    var aggregationKey: String? = null

    var aggregationTime: Long? = null

    var aggregator: DispatchLambda2? = null

    var forceNotReport = false
    var forceReport = false
    var logCatForceDataInclusion = false

    fun log() {
        logger.internalLog(
            this
        )
    }

    @Suppress("unused")
    fun withData(key: String, value: Any?) {
        // logData may be read-only, like the default emptyMap(), so it is copied once to a mutable
        // map before writing.
        if (logData !is MutableMap) {
            logData = logData.toMutableMap()
        }
        (logData as MutableMap<String, Any?>)[key] = value
    }

    fun withTags(tags: Array<Tag>) {
        // Builds a merged copy instead of mutating; duplicates collapse because Tag equality uses
        // value.
        this.tags = this.tags.toMutableSet().apply {
            addAll(tags)
        }
    }
}
