/*
 * Converts one stack frame between JSON and the FrameModel object using Moshi's streaming reader
 * and writer. The field adapters are built once, when the class is constructed, and both
 * directions reuse them. The options table fixes which index each JSON key maps to in fromJson.
 * Reading gathers values into local variables while keys arrive in any order, and builds the model
 * only after the object closes, so a required key can turn up at any point before that. Writing
 * emits all five keys in one fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>() {
    /**
     * selectName returns a key's position in this list, so index 0 is filename and 4 is lineno.
     * Reordering these strings without changing the when branches in fromJson would assign values
     * to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "filename",
        "module",
        "in_app", "function", "lineno"
    )

    private val filenameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "filename")

    /**
     * Declared as a non-null String adapter and used for both module and function, since both are
     * required strings.
     */
    private val moduleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "module")

    /**
     * javaPrimitiveType asks Moshi for the primitive boolean adapter; a null result is rejected in
     * fromJson.
     */
    private val inAppAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "inApp")

    private val lineNumberAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "lineNumber")

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel {
        var filename: String? = null
        var module: String? = null
        var inApp: Boolean? = null
        var function: String? = null
        // Each null local means its key has not been seen yet; a repeated key overwrites the
        // earlier value, so the last one wins.
        var lineNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // filename is the only optional field here: an explicit JSON null and an absent
                // key both leave it null.
                0 -> filename = filenameAdapter.fromJson(reader)
                // A key present with a null value fails here through unexpectedNull, which names
                // both the Kotlin property and the JSON key.
                1 -> module = moduleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("module", "module", reader)

                2 -> inApp = inAppAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("inApp", "in_app", reader)

                3 -> function = moduleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("function", "function", reader)

                4 -> lineNumber = lineNumberAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lineNumber", "lineno", reader)

                -1 -> {
                    // For an unknown key, skipName consumes the name and skipValue the whole
                    // value, nested structures included, so the loop stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field still null at this point was never present, so missingProperty is
        // thrown instead of unexpectedNull.
        return SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
            filename = filename,
            module = module ?: throw Util.missingProperty("module", "module", reader),
            inApp = inApp ?: throw Util.missingProperty("inApp", "in_app", reader),
            function = function ?: throw Util.missingProperty("function", "function", reader),
            lineno = lineNumber ?: throw Util.missingProperty("lineNumber", "lineno", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel?
    ) {
        // Only non-null values are accepted; writing a nullable value needs the adapter wrapped in
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        filenameAdapter.toJson(writer, value.filename)
        writer.name("module")
        moduleAdapter.toJson(writer, value.module)
        writer.name("in_app")
        inAppAdapter.toJson(writer, value.inApp)
        writer.name("function")
        moduleAdapter.toJson(writer, value.function)
        writer.name("lineno")
        lineNumberAdapter.toJson(writer, value.lineno)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 85 is the exact length of the result: 21 for the prefix, 63 for the type
        // name and 1 for the closing parenthesis.
        return buildString(85) {
            append("GeneratedJsonAdapter(")
            append("SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel")
            append(')')
        }
    }
}
