/*
 * Converts Callback.Closure to and from a JSON object with five required keys. Reading matches
 * each key against a prebuilt option table and decodes its value with a delegate adapter fetched
 * once from Moshi. It keeps each value in a nullable local and builds the Closure only after
 * endObject, so key order does not matter. Writing emits the five keys in a fixed order through
 * the same delegates.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter that (de)serializes [Callback.Closure].
 */
internal class Callback_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Closure>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson switch on, so this order and those branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "url",
        "tryCount",
        "successReport",
        "failureReport"
    )

    /**
     * tag and url share this String adapter, and both report flags share the Boolean adapter
     * below; the trailing argument only supplies the property name for Moshi's error messages.
     */
    private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")
    private val tryCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")
    private val successReportAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    override fun fromJson(reader: JsonReader): Callback.Closure {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than leaving the local unset, which
                // keeps it apart from a missing key; if a key appears twice, the later value wins.
                0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tag",
                    "tag",
                    reader
                )
                1 -> url = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader
                )
                2 -> tryCount = tryCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tryCount",
                    "tryCount",
                    reader
                )
                3 -> successReport = successReportAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "successReport",
                    "successReport",
                    reader
                )
                4 -> failureReport = successReportAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "failureReport",
                    "failureReport",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the entire value, nested content included, keeps the reader aligned
                    // on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared, and missingProperty throws; JSON
        // lacking successReport, for example, fails once the checks reach that property.
        return Callback.Closure(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
            failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Callback.Closure?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value_.tag)
        writer.name("url")
        tagAdapter.toJson(writer, value_.url)
        writer.name("tryCount")
        tryCountAdapter.toJson(writer, value_.tryCount)
        writer.name("successReport")
        successReportAdapter.toJson(writer, value_.successReport)
        writer.name("failureReport")
        successReportAdapter.toJson(writer, value_.failureReport)
        writer.endObject()
    }

    /**
     * 38 is the exact length of GeneratedJsonAdapter(Callback.Closure): 20 + 1 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter")
        append('(')
        append("Callback.Closure")
        append(')')
    }
}
