/*
 * Converts DeviceTimeInfo to and from JSON with Moshi. fromJson matches field names by their index
 * in options and skips unknown names. It fails on a null or missing timezone, autoTime or
 * autoTimezone, while the two clock readings may stay null. toJson writes all five fields in a
 * fixed order, with one Long adapter serving both times and one Boolean adapter serving both
 * flags.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTimeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimeInfo>() {

    /**
     * selectName returns the index into this list, so the when branches 0 to 4 in fromJson must
     * keep this order.
     */
    val options = JsonReader.Options.of(
        "trustedTime",
        "ntpTime",
        "timezone",
        "autoTime",
        "autoTimezone"
    )

    /**
     * The boxed Long type lets a JSON null read as null; this adapter also serves ntpTime.
     */
    val trustedTimeAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "trustedTime")

    val timezoneAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timezone")
    /**
     * Shared by autoTime and autoTimezone.
     */
    val autoTimeAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "autoTime")

    override fun fromJson(reader: JsonReader): DeviceTimeInfo {
        reader.beginObject()
        var timezone: String? = null
        var trustedTime : Long? = null
        var ntpTime : Long? = null
        // Null after the loop means the key never appeared, which is how missing required fields
        // are detected.
        var autoTime : Boolean? = null
        var autoTimezone : Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trustedTime = trustedTimeAdapter.fromJson(reader)
                1 -> ntpTime = trustedTimeAdapter.fromJson(reader)
                // also stores the read value before the null check, so timezone is assigned even
                // on the path that throws.
                2 -> if (timezoneAdapter.fromJson(reader).also { timezone = it } == null) {
                    throw Util.unexpectedNull("timezone", "timezone", reader)
                }
                3 -> if (autoTimeAdapter.fromJson(reader).also { autoTime = it } == null) {
                    throw Util.unexpectedNull("autoTime", "autoTime", reader)
                }
                4 -> if (autoTimeAdapter.fromJson(reader).also { autoTimezone = it } == null) {
                    throw Util.unexpectedNull("autoTimezone", "autoTimezone", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown field's value, so the next hasNext call lands
                    // on the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent time fields pass through as null, while each absent required field throws
        // missingProperty naming that field.
        return DeviceTimeInfo(
            trustedTime = trustedTime,
            ntpTime = ntpTime,
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            autoTime = autoTime ?: throw Util.missingProperty("autoTime", "autoTime", reader),
            autoTimezone = autoTimezone ?: throw Util.missingProperty("autoTimezone", "autoTimezone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceTimeInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trustedTime")
        trustedTimeAdapter.toJson(writer, value.trustedTime)
        writer.name("ntpTime")
        trustedTimeAdapter.toJson(writer, value.ntpTime)
        writer.name("timezone")
        timezoneAdapter.toJson(writer, value.timezone)
        writer.name("autoTime")
        autoTimeAdapter.toJson(writer, value.autoTime)
        writer.name("autoTimezone")
        autoTimeAdapter.toJson(writer, value.autoTimezone)
        writer.endObject()
    }

    /**
     * 36 is exactly the length of the result, "GeneratedJsonAdapter(DeviceTimeInfo)": 21
     * characters plus 14 plus 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("DeviceTimeInfo")
        append(')')
    }
}
