/*
 * Reads and writes a family of objects as one JSON object whose label field picks the concrete
 * form. Callers register subclasses, fixed instances and optionally a default before Moshi asks
 * the factory for an adapter. create then builds a RuntimeJsonAdapter that holds one delegate
 * adapter per registered subclass. Reading peeks ahead for the label, then either hands the whole
 * object to that delegate or skips it and returns the instance. Writing puts the label first and
 * flattens the delegate's fields beside it.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi factory for a family of subtypes told apart by the string under [labelKey]. A label maps
 * either to a subclass, read and written by that class's own adapter, or to a fixed instance. An
 * unknown label reads as [defaultObject], or fails when none is set.
 */
class RuntimeJsonAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {

    /**
     * Registering a label again replaces its earlier entry. A label found both here and in
     * labelToObject reads as the subclass, because fromJson checks the delegates first.
     */
    val labelToClass = LinkedHashMap<String, Class<out T>>()
    val labelToObject = LinkedHashMap<String, T>()
    /**
     * Written as an empty object with no label, which reads back as this default because a missing
     * label matches no entry.
     */
    var defaultObject: T? = null

    fun registerSubtype(subtype: Class<out T>, label: String) {
        labelToClass[label] = subtype
    }

    fun registerSubtype(label: String, instance: T) {
        labelToObject[label] = instance
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try the next factory, so uses of the base type that carry
        // annotations are left to other adapters.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // mapValues copies the map, so subclasses registered after this call are missing from the
        // adapter, while fixed instances and the default are looked up live.
        val adapters = labelToClass.mapValues { moshi.adapter<Any>(it.value) }
        return RuntimeJsonAdapter(adapters).nullSafe()
    }

    private inner class RuntimeJsonAdapter(
        private val adapters: Map<String, JsonAdapter<Any>>,
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads a copy ahead and leaves reader at the object's start, so the delegate
            // gets the whole object, label field included.
            val label = reader.peekJson().use { readLabel(it) }
            adapters[label]?.let { return it.fromJson(reader) }
            val instance = labelToObject[label] ?: defaultObject
                ?: throw JsonDataException("Expected one of ${adapters.keys + labelToObject.keys} for key '$labelKey' but found '$label'")
            // For a fixed instance or the default, the object's other fields are discarded.
            reader.skipValue()
            return instance
        }

        private fun readLabel(reader: JsonReader): String? {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == labelKey) {
                    // Only the first field named labelKey counts. A non-string value there is
                    // skipped and gives null, which reads as the default.
                    return if (reader.peek() == JsonReader.Token.STRING) reader.nextString() else {
                        reader.skipValue(); null
                    }
                }
                reader.skipValue()
            }
            return null
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Fixed instances are matched with equals, before any class lookup.
            val objectLabel = labelToObject.entries.firstOrNull { it.value == value }?.key
            if (objectLabel != null || value == defaultObject) {
                writer.beginObject()
                if (objectLabel != null) writer.name(labelKey).value(objectLabel)
                writer.endObject()
                return
            }
            // A value may be an instance of a registered subclass, as when one family is itself a
            // subtype of another.
            val label = labelToClass.entries.firstOrNull { it.value == value?.javaClass }?.key
                ?: labelToClass.entries.firstOrNull { it.value.isInstance(value) }?.key
                ?: throw IllegalArgumentException("Expected one of ${labelToClass.values} but found $value, a ${value?.javaClass}")
            writer.beginObject()
            writer.name(labelKey).value(label)
            // Flattening puts the delegate's fields in this same object after the label rather
            // than in a nested one, for example {"type":"x","a":1}.
            val flattenToken = writer.beginFlatten()
            adapters.getValue(label).toJson(writer, value)
            writer.endFlatten(flattenToken)
            writer.endObject()
        }

        override fun toString() = "RuntimeJsonAdapter($labelKey)"
    }

    companion object {
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>, labelKey: String): RuntimeJsonAdapterFactory<T> =
            RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
