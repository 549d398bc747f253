/*
 * Keeps a mutable list whose contents are stored as JSON in the storage's SharedPreferences. The
 * list is decoded on first access. Its add, remove, set and clear methods change the in-memory
 * list, mark it dirty and signal the storage's save debouncer. persist later writes the JSON into
 * a supplied editor, but only while that flag is set.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.internal.log.Tlog

internal class PersistentList<E>(
    private val storage: TapsellStorage,
    private val key: String,
    private val elementType: Class<E>
) :
    Persistable, MutableList<E> {
    /**
     * Set by save and cleared by persist, so persist skips writing when nothing changed since its
     * last write.
     */
    private var dirty = false

    private val adapter by lazy {
        // Builds the generic List<E> type that Moshi needs; for elementType String::class.java
        // this is List<String>.
        val type = Types.newParameterizedType(List::class.java, elementType)
        storage.moshi.adapter<List<E>>(
            type
        )
    }

    /**
     * A missing key, JSON that fails to parse (the error is logged) and JSON that decodes to null
     * all give an empty list, so items is never null.
     */
    private val items: MutableList<E> by lazy {
        var list: MutableList<E>? = null
        val str = storage.sharedPreferences.getString(key, null)
        if (str != null) {
            try {
                list = adapter.fromJson(str)?.toMutableList()
            } catch (ex: Exception) {
                Tlog.error("Utils", ex)
                list = mutableListOf()
            }
            if (list != null) {
                list
            } else {
                list = mutableListOf()
                list!!
            }
        } else {
            list = mutableListOf<E>()
            list!!
        }


    }

    override fun add(index: Int, element: E) {
        return items.add(index, element).also { save() }
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        return items.addAll(index, elements).also { save() }
    }

    override fun listIterator(): MutableListIterator<E> {
        return items.listIterator()
    }

    override fun removeAt(index: Int): E {
        return items.removeAt(index).also { save() }
    }

    override fun listIterator(index: Int): MutableListIterator<E> {
        return items.listIterator(index)
    }

    override fun add(element: E): Boolean {
        return items.add(element).also { save() }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return items.addAll(elements).also { save() }
    }

    override fun remove(element: E): Boolean {
        return items.remove(element).also { save() }
    }

    override fun clear() {
        items.clear()
        save()
    }

    override fun contains(element: E): Boolean = items.contains(element)
    override fun containsAll(elements: Collection<E>): Boolean = items.containsAll(elements)
    override operator fun get(index: Int) = items[index]
    override fun indexOf(element: E) = items.indexOf(element)
    override fun isEmpty() = items.isEmpty()
    override fun iterator(): MutableIterator<E> = items.iterator()
    override fun lastIndexOf(element: E) = items.lastIndexOf(element)
    override fun removeAll(elements: Collection<E>) = items.removeAll(elements).also { save() }
    override fun retainAll(elements: Collection<E>) = items.retainAll(elements).also { save() }

    /**
     * The dirty flag is what persist checks, so it must be set here for a change to be written out
     * when the debouncer is signalled.
     */
    fun save() {
        dirty = true
        storage.saveDebouncer.onNext(true)
    }

    override operator fun set(index: Int, element: E) = items.set(index, element).also { save() }
    override val size get() = items.size
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> =
        items.subList(fromIndex, toIndex)

    override fun toString() = items.toString()

    override fun persist(editor: SharedPreferences.Editor) {
        if (dirty) {
            // Serializes a toList copy, then clears the flag so a second persist with no change in
            // between writes nothing.
            val serialized = adapter.toJson(items.toList())
            editor.putString(key, serialized)
            dirty = false
        }

    }

}
