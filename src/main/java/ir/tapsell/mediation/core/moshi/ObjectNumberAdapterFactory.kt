package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads whole numbers inside untyped values (Any, maps and lists of Any) as Long instead of
 * Double, which is how stored config values are read back.
 */
object ObjectNumberAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Any::class.java || annotations.isNotEmpty()) return null
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? = read(reader.readJsonValue())

            override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)

            override fun toString() = "ObjectNumberAdapter"
        }
    }

    private fun read(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) value.toLong() else value
        is Map<*, *> -> value.mapValuesTo(LinkedHashMap()) { read(it.value) }
        is List<*> -> value.map { read(it) }
        else -> value
    }
}
