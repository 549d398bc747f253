/*
 * Lets Moshi read and write Time values as plain JSON numbers, with the unit taken from a Millis,
 * Seconds, Minutes, Hours or Days annotation on the field and milliseconds used when none is
 * present. create picks the unit once per field and hands it to a TimeAdapter, which keeps the
 * annotation class. On read, the adapter maps that class to a TimeUnit. On write, it converts the
 * Time into that unit.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object TimeAdapterFactory: JsonAdapter.Factory {

    val allTimeUnits = setOf(
        Millis::class.java,
        Seconds::class.java,
        Minutes::class.java,
        Hours::class.java,
        Days::class.java
    )

    override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
    ): JsonAdapter<*>? {
        // Returning null tells Moshi this factory does not handle the type, so other factories get
        // a chance.
        if (type != Time::class.java) {
            return null
        }

        // The first annotation that matches a known unit wins, so a field annotated with Seconds
        // gets TimeAdapter(Seconds).
        for (annotation in annotations) {
            for (klass in allTimeUnits) {
                if (annotation.annotationClass.java == klass)
                    return TimeAdapter(klass)
            }
        }


        return TimeAdapter(Millis::class.java)
    }

    class TimeAdapter(
            private val timeUnit: Class<*>
    ) : JsonAdapter<Any?>() {

        override fun fromJson(reader: JsonReader): Any? {
            // The number is kept in the annotated unit, not converted, so 30 under Seconds becomes
            // Time(30, SECONDS).
            return Time(
                time = reader.nextLong(),
                timeUnit = when (timeUnit) {
                    Millis::class.java -> TimeUnit.MILLISECONDS
                    Seconds::class.java -> TimeUnit.SECONDS
                    Minutes::class.java -> TimeUnit.MINUTES
                    Hours::class.java -> TimeUnit.HOURS
                    Days::class.java -> TimeUnit.DAYS
                    else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
                }
            )
        }

        /**
         * Writing converts with TimeUnit, which truncates: Time(90, SECONDS) under Minutes writes
         * 1. A null value writes null, because every branch uses safe calls.
         */
        override fun toJson(writer: JsonWriter, value: Any?) {
            writer.value(
                with(value as Time?) {
                    when (this@TimeAdapter.timeUnit) {
                        Millis::class.java -> this?.toMillis()
                        Seconds::class.java -> this?.timeUnit?.toSeconds(this.time)
                        Minutes::class.java -> this?.timeUnit?.toMinutes(this.time)
                        Hours::class.java -> this?.timeUnit?.toHours(this.time)
                        Days::class.java -> this?.timeUnit?.toDays(this.time)
                        else -> throw IllegalArgumentException("Invalid time unit annotation ${this@TimeAdapter.timeUnit}")
                    }
                }
            )
        }
    }

}
