/*
 * Keeps a string-keyed map in SharedPreferences as JSON, with a second JSON map of per-key expiry
 * times stored under the name plus "_expire". Both maps load lazily on first access, and reads go
 * straight to the in-memory values. Each mutation marks the map dirty and signals
 * storage.saveDebouncer. A later persist call drops entries whose expiry has passed and writes
 * both maps to the editor it is given.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

import com.squareup.moshi.Types

internal class ExpiringStorageMap<V : Any>(
    private val storage: TapsellStorage,
    private val name: String,
    private val valueType: Class<V>
) : MutableMap<String, V>, Persistable {
    /**
     * Moshi adapter for the value map, built from valueType because V is erased at runtime.
     */
    private val adapter = lazy {
        storage.moshi.adapter<MutableMap<String, V>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                valueType
            )
        )
    }
    /**
     * Starts empty when nothing is stored under name or fromJson returns null.
     */
    private val storedValues: MutableMap<String, V> by lazy {
        storage.sharedPreferences.getString(name, null)
            ?.let { adapter.value.fromJson(it) } ?: mutableMapOf()
    }
    private val expiries: MutableMap<String, Long> by lazy {
        storage.sharedPreferences.getString(name + "_expire", null)
            ?.let { storage.storeTimeMapAdapter.fromJson(it) } ?: mutableMapOf()
    }
    /**
     * Set by save and cleared by persist; persist writes nothing while it is false.
     */
    private var dirty = false

    override val size get() = storedValues.size
    override val entries get() = storedValues.entries
    override val keys get() = storedValues.keys
    override val values get() = storedValues.values

    override fun containsKey(key: String) = storedValues.containsKey(key)
    override fun containsValue(value: V) = storedValues.containsValue(value)

    override fun get(key: String) = storedValues[key]
    override fun isEmpty() = storedValues.isEmpty()

    override fun clear() {
        storedValues.clear()
        expiries.clear()
        save()
    }

    override fun put(key: String, value: V): V? {
        val ret = storedValues.put(key, value)
        save()
        return ret
    }

    override fun putAll(from: Map<out String, V>) {
        storedValues.putAll(from)
        System.currentTimeMillis()
        save()
    }

    override fun remove(key: String): V? {
        val ret = storedValues.remove(key)
        expiries.remove(key)
        save()
        return ret
    }

    fun save() {
        dirty = true
        storage.saveDebouncer.onNext(true)
    }

    override fun toString() = storedValues.entries.toString()

    // Drops expired entries, then writes both the values and their expiry times to the editor
    override fun persist(editor: SharedPreferences.Editor) {
        if (!dirty) return
        val now = System.currentTimeMillis()
        // Keys are collected first and removed afterwards, so expiries is not changed while it is
        // being iterated.
        var expired: MutableSet<String>? = null
        for ((key, expiryTime) in expiries) {
            // An entry whose expiry equals now counts as expired: expiry 5000 checked at now 5000
            // is dropped.
            if (now >= expiryTime) {
                if (expired == null) expired = mutableSetOf()
                expired.add(key)
            }
        }
        expired?.forEach {
            expiries.remove(it)
            storedValues.remove(it)
        }
        editor.putString(name, adapter.value.toJson(storedValues))
        editor.putString(name + "_expire", storage.storeTimeMapAdapter.toJson(expiries))
        dirty = false
    }
}
