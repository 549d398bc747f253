package app.sydabex.com.core.time

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The server's wall-clock zone: timestamps without an offset are read in it. */
val TehranZone: ZoneId = ZoneId.of("Asia/Tehran")

private val localDateTimeFormats = listOf(
    DateTimeFormatter.ISO_LOCAL_DATE_TIME,
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
)

/**
 * Reads a server timestamp: an ISO instant or offset date-time, a local date-time or date (taken
 * in [zone]), or epoch seconds (milliseconds when it has 13 or more digits). Anything else gives
 * null.
 */
fun parseServerInstant(raw: String, zone: ZoneId): Instant? {
    val text = raw.trim()
    if (text.isEmpty()) return null
    text.toLongOrNull()?.let { number ->
        return if (text.trimStart('-').length >= 13) Instant.ofEpochMilli(number) else Instant.ofEpochSecond(number)
    }
    runCatching { return OffsetDateTime.parse(text).toInstant() }
    runCatching { return Instant.parse(text) }
    for (format in localDateTimeFormats) {
        runCatching { return LocalDateTime.parse(text, format).atZone(zone).toInstant() }
    }
    runCatching { return LocalDate.parse(text).atStartOfDay(zone).toInstant() }
    return null
}

/**
 * The Jalali (Solar Hijri) date of [instant] in Tehran as "yyyy/MM/dd" in Persian digits, with
 * " - HH:mm" after it when [withTime] is set.
 */
fun formatJalali(instant: Instant, withTime: Boolean): String {
    val dateTime = instant.atZone(TehranZone)
    val (year, month, day) = gregorianToJalali(dateTime.year, dateTime.monthValue, dateTime.dayOfMonth)
    val date = String.format(Locale.ROOT, "%04d/%02d/%02d", year, month, day)
    val text = if (withTime) date + String.format(Locale.ROOT, " - %02d:%02d", dateTime.hour, dateTime.minute) else date
    return text.toPersianDigits()
}

/** Each ASCII digit becomes the Persian digit of the same value; other characters stay. */
fun String.toPersianDigits(): String = buildString(length) {
    for (char in this@toPersianDigits) append(if (char in '0'..'9') '۰' + (char - '0') else char)
}

/** Converts a Gregorian date to the Jalali calendar as (year, month, day). */
internal fun gregorianToJalali(gy: Int, gm: Int, gd: Int): Triple<Int, Int, Int> {
    val monthStarts = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    val gy2 = if (gm > 2) gy + 1 else gy
    var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthStarts[gm - 1]
    var jy = -1595 + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    if (days > 365) {
        jy += (days - 1) / 365
        days = (days - 1) % 365
    }
    return if (days < 186) Triple(jy, 1 + days / 31, 1 + days % 31)
    else Triple(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
}
