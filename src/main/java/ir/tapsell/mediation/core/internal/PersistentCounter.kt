package ir.tapsell.mediation.core.internal

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An Int kept in [storage] under [key], read as [default] until one is stored.
 */
class PersistentCounter(
    private val storage: TapsellStorage,
    private val key: String,
    private val default: Int,
) : ReadWriteProperty<Any?, Int> {

    fun get(): Int = storage.read(key, default) { it.getInt(key, default) }

    fun set(value: Int) = storage.put(key, value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = set(value)
}
