package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Maps ClockConfig.ClockConfigModel to an object with a required "servers" list.
 */
class ClockConfig_ClockConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClockConfig.ClockConfigModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("servers")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "servers")

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(ClockConfig.ClockConfigModel)") }

    override fun fromJson(reader: JsonReader): ClockConfig.ClockConfigModel {
        var servers: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> servers = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("servers", "servers", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClockConfig.ClockConfigModel(
            servers = servers ?: throw Util.missingProperty("servers", "servers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ClockConfig.ClockConfigModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("servers")
        listOfStringAdapter.toJson(writer, value.servers)
        writer.endObject()
    }
}
