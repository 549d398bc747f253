/*
 * Reads and writes the three string fields of UserModel, stored under consent_status,
 * advertising_id and android_id, using one string adapter for all of them. None of the three is
 * checked for null or presence, so any key may be absent or null and the model is still built.
 * Unknown keys are skipped, and toJson writes all three keys in the options order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_UserModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.UserModel>() {
    /**
     * Indexes 0 to 2 in this list are the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("consent_status", "advertising_id", "android_id")

    private val consentStatusAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "consentStatus")

    override fun fromJson(reader: JsonReader): SentryEventModel.UserModel {
        var consentStatus: String? = null
        var advertisingId: String? = null
        var androidId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No unexpectedNull check follows, so a JSON null is stored as it is.
                0 -> consentStatus = consentStatusAdapter.fromJson(reader)
                1 -> advertisingId = consentStatusAdapter.fromJson(reader)
                2 -> androidId = consentStatusAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missingProperty is thrown here: a missing key just leaves its field null.
        return SentryEventModel.UserModel(
            consentStatus = consentStatus,
            advertisingId = advertisingId,
            androidId = androidId
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.UserModel?) {
        // Only non-null values are accepted; writing a nullable value needs the adapter wrapped in
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consent_status")
        consentStatusAdapter.toJson(writer, value.consentStatus)
        writer.name("advertising_id")
        consentStatusAdapter.toJson(writer, value.advertisingId)
        writer.name("android_id")
        consentStatusAdapter.toJson(writer, value.androidId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 48: 21 for the prefix, 26 for the type name and 1 for the parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(")
            append("SentryEventModel.UserModel")
            append(')')
        }
    }
}
