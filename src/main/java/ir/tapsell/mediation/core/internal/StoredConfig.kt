package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

/**
 * Config values kept in [TapsellStorage] under one key. Listeners given to [onConfigUpdate] run
 * each time [updateConfig] announces new values.
 */
open class StoredConfig(key: String, tapsellStorage: TapsellStorage) : UpdatableConfig {

    internal val storage: ExpiringStorageMap<Any> = tapsellStorage.createStoredMap(key, Any::class.java)

    private val listeners = mutableListOf<Function0<*>>()

    /** A missing key, or a value of another type, gives [defaultValue]. */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        storage[key] as? Boolean ?: defaultValue

    /** Stored numbers are read as Long and narrowed to Int. */
    fun getInteger(defaultValue: Int, key: String): Int =
        (storage[key] as? Long ?: defaultValue.toLong()).toInt()

    fun getString(key: String, defaultValue: String): String =
        storage[key] as? String ?: defaultValue

    /** A stored time is a number of milliseconds. */
    fun getTime(key: String, defaultValue: Time): Time =
        millis(storage[key] as? Long ?: defaultValue.toMillis())

    override fun onConfigUpdate(completion: Function0<*>) {
        synchronized(listeners) { listeners.add(completion) }
    }

    override fun updateConfig() {
        synchronized(listeners) { listeners.toList() }.forEach { it() }
    }
}
