/*
 * Checks Gregorian-to-Jalali conversion across Nowruz and formatting in Tehran time with Persian
 * digits. It also checks that server times parse from Tehran wall-clock text or from epoch
 * seconds, and that text it cannot parse gives null.
 */
package app.sydabex.com.core.time

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JalaliTimeTest {
    @Test
    fun nowruzAndTehranWallClock() {
        assertEquals(Triple(1402, 12, 29), gregorianToJalali(2024, 3, 19))
        assertEquals(Triple(1403, 1, 1), gregorianToJalali(2024, 3, 20))
        // 23:00 UTC on 19 March is already 20 March in Tehran (+03:30).
        assertEquals("۱۴۰۳/۰۱/۰۱ - ۰۲:۳۰", formatJalali(Instant.parse("2024-03-19T23:00:00Z"), true))
        // Midnight in Tehran minus the 3:30 offset is 20:30 UTC on the previous day.
        assertEquals(Instant.parse("2024-03-19T20:30:00Z"), parseServerInstant("2024-03-20 00:00:00", TehranZone))
        assertEquals(Instant.ofEpochSecond(1_700_000_000), parseServerInstant("1700000000", TehranZone))
        assertNull(parseServerInstant("yesterday", TehranZone))
    }
}
