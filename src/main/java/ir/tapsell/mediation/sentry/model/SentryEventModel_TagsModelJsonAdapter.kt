/*
 * Converts TagsModel to and from a flat JSON object with seven keys. The JSON key app maps to the
 * packageName property; every other key matches its property name. Three adapters cover all seven
 * fields by type: a nullable string adapter for brand and os, a non-null string adapter for
 * packageName, engine and level, and a boxed Int adapter for the two SDK versions. packageName,
 * engine and level are required, and the rest may be null or absent.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_TagsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.TagsModel>() {
    /**
     * The order here drives the when in fromJson: 1 is app, 3 and 4 are the SDK versions, and 6 is
     * os.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brand",
        "app",
        "engine",
        "targetSdkVersion",
        "minSdkVersion",
        "level",
        "os"
    )

    private val brandAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brand")

    private val packageNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "packageName")

    /**
     * javaObjectType selects Integer rather than int, which matches the nullable Int? type shared
     * by targetSdkVersion and minSdkVersion.
     */
    private val targetSdkVersionAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "targetSdkVersion")

    override fun fromJson(reader: JsonReader): SentryEventModel.TagsModel {
        var brand: String? = null
        var packageName: String? = null
        var engine: String? = null
        var targetSdkVersion: Int? = null
        var minSdkVersion: Int? = null
        var level: String? = null
        var os: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = brandAdapter.fromJson(reader)
                // The error names packageName as the property and app as the JSON key, following
                // the key mapping.
                1 -> packageName = packageNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("packageName", "app", reader)

                2 -> engine = packageNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("engine", "engine", reader)

                // There is no null check here, so either SDK version may be null or absent.
                3 -> targetSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                4 -> minSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                5 -> level = packageNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "level", reader)

                // os reuses the nullable brand adapter, so a null value is kept.
                6 -> os = brandAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed, name and value, so that parsing continues with
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required string whose key never appeared throws missingProperty with its JSON key. The
        // optional fields pass through as null.
        return SentryEventModel.TagsModel(
            brand = brand,
            packageName = packageName ?: throw Util.missingProperty("packageName", "app", reader),
            engine = engine ?: throw Util.missingProperty("engine", "engine", reader),
            targetSdkVersion = targetSdkVersion,
            minSdkVersion = minSdkVersion,
            level = level ?: throw Util.missingProperty("level", "level", reader),
            os = os
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.TagsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, and packageName goes out under
        // app.
        writer.beginObject()
        writer.name("brand")
        brandAdapter.toJson(writer, value.brand)
        writer.name("app")
        packageNameAdapter.toJson(writer, value.packageName)
        writer.name("engine")
        packageNameAdapter.toJson(writer, value.engine)
        writer.name("targetSdkVersion")
        targetSdkVersionAdapter.toJson(writer, value.targetSdkVersion)
        writer.name("minSdkVersion")
        targetSdkVersionAdapter.toJson(writer, value.minSdkVersion)
        writer.name("level")
        packageNameAdapter.toJson(writer, value.level)
        writer.name("os")
        brandAdapter.toJson(writer, value.os)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 48: 21 for the prefix, 26 for the type name and 1 for the parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(")
            append("SentryEventModel.TagsModel")
            append(')')
        }
    }
}
