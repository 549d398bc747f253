package ir.tapsell.mediation.core.internal

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String kept in [storage] under [key], read as [default] until one is stored.
 */
class PersistedString(
    val storage: TapsellStorage,
    private val key: String,
    private val default: String,
) : ReadWriteProperty<Any?, String> {

    fun get(): String = storage.read(key, default) { it.getString(key, default) ?: default }

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = storage.put(key, value)
}
