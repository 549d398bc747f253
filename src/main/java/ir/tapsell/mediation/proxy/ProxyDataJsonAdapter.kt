/*
 * Reads and writes ProxyData as a JSON object with "host" and "port", using a String adapter and a
 * primitive-int adapter from Moshi. fromJson collects both values and skips unknown keys. It
 * constructs ProxyData only once the object has been fully read, and it fails if either key is
 * missing or null.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {
    val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "host"
    )

    /**
     * It is requested with the primitive int class, and the non-null assertion relies on Int
     * having a primitive Java type.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "port"
    )

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ProxyData)") }

    override fun fromJson(reader: JsonReader): ProxyData {
        var host: String? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "host" or "port" overwrites the earlier value.
                0 -> host = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("port", "port", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"host":"h","port":8080,"x":1} yields ProxyData("h", 8080), with "x"
        // skipped.
        return ProxyData(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            port = port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        // Nullable writes must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value.host)
        writer.name("port")
        intAdapter.toJson(writer, value.port)
        writer.endObject()
    }
}
