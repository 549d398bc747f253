/*
 * Reads and writes ModulesModel, whose one required string sits under the JSON key Tapsell and is
 * held in the tapsellVersion property. fromJson scans the keys, ignores all others and builds the
 * model after the object ends. toJson writes that single key back.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ModulesModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ModulesModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Tapsell")

    private val tapsellVersionAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tapsellVersion")

    override fun fromJson(reader: JsonReader): SentryEventModel.ModulesModel {
        var tapsellVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value under Tapsell is rejected at once. A missing key is caught only
                // after endObject, by missingProperty.
                0 -> tapsellVersion = tapsellVersionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tapsellVersion", "Tapsell", reader)

                -1 -> {
                    // Any other key and its value are consumed and dropped, so they are lost when
                    // the model is read and written back out.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ModulesModel(
            tapsellVersion = tapsellVersion
                ?: throw Util.missingProperty("tapsellVersion", "Tapsell", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ModulesModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tapsell")
        tapsellVersionAdapter.toJson(writer, value.tapsellVersion)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 51: 21 for the prefix, 29 for the type name and 1 for the parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("SentryEventModel.ModulesModel")
            append(')')
        }
    }
}
