package ir.tapsell.mediation.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * The SDK's SharedPreferences. Changes are gathered and written together once no change has come
 * for a short while.
 */
class TapsellStorage(private val tapsellMoshi: TapsellMoshi, context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("tapsell_mediation_store", Context.MODE_PRIVATE)

    val moshi: Moshi get() = tapsellMoshi.moshi

    /** The stored maps and lists, by key. */
    val stores = LinkedHashMap<String, Persistable>()

    /** Single values waiting to be written, and keys waiting to be removed. */
    val dirtyValues = LinkedHashMap<String, Any?>()
    val removedValues = LinkedHashSet<String>()

    val storeTimeMapAdapter: JsonAdapter<MutableMap<String, Long>> by lazy {
        moshi.adapter<MutableMap<String, Long>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        )
    }

    val saveDebouncer = PublishRelay<Boolean>().apply {
        debounce(millis(500L))
        justDo { flush() }
    }

    internal fun <V : Any> createStoredMap(key: String, valueType: Class<V>): ExpiringStorageMap<V> =
        ExpiringStorageMap(this, key, valueType).also { stores[key] = it }

    internal fun <E> createStoredList(key: String, elementType: Class<E>): PersistentList<E> =
        PersistentList(this, key, elementType).also { stores[key] = it }

    fun put(key: String, value: Any?) {
        synchronized(this) {
            removedValues.remove(key)
            dirtyValues[key] = value
        }
        saveDebouncer.onNext(true)
    }

    fun getLong(key: String, default: Long = 0L): Long = read(key, default) { it.getLong(key, default) }

    fun remove(key: String) {
        synchronized(this) {
            dirtyValues.remove(key)
            removedValues.add(key)
        }
        saveDebouncer.onNext(true)
    }

    /** A value [put] and not yet written comes first; else the written one, else [default]. */
    internal fun <T> read(key: String, default: T, fromPreferences: (SharedPreferences) -> T): T =
        synchronized(this) {
            when (key) {
                in removedValues -> default
                in dirtyValues -> dirtyValues[key] as T
                else -> if (sharedPreferences.contains(key)) fromPreferences(sharedPreferences) else default
            }
        }

    private fun flush() {
        synchronized(this) {
            // Stores first, then pending puts, then removals, so a key both put and removed ends
            // up removed.
            val editor = sharedPreferences.edit()
            for (store in stores.values) {
                store.persist(editor)
            }
            for ((key, value) in dirtyValues.entries) {
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Float -> editor.putFloat(key, value)
                }
            }
            for (key in removedValues) {
                editor.remove(key)
            }
            editor.apply()
            dirtyValues.clear()
            removedValues.clear()
        }
    }
}
