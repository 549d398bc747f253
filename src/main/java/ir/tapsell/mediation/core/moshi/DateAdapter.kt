/*
 * Converts dates for Moshi: a Date is written as a string in one fixed pattern, and a string is
 * read back either as epoch milliseconds or by that same pattern.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    @ToJson
    fun toJson(input: Date): String {
        val formatter = SimpleDateFormat(FORMAT_STRING)
        return formatter.format(input)
    }

    @FromJson
    fun fromJson(input: String): Date? {
        // Input made only of digits is taken as epoch milliseconds; anything else goes to the
        // pattern parse, which throws ParseException when it doesn't match.
        return input.toLongOrNull()?.let { timestamp ->
            Date(timestamp)
        } ?: let {
            val formatter = SimpleDateFormat(FORMAT_STRING)
            formatter.parse(input)
        }
    }

    companion object {
        private const val FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
