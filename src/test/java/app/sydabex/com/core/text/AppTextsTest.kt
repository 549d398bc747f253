/*
 * Checks that tx fills named placeholders from its arguments, that stored overrides beat the
 * default text, and that a blank override falls back to the default.
 */
package app.sydabex.com.core.text

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class AppTextsTest {
    @After
    fun reset() {
        // The overrides are shared global state, so they are reset after each test.
        AppTexts.overrides = emptyMap()
    }

    @Test
    fun storedTextWinsAndPlaceholdersTakeTheArguments() {
        // A placeholder with no matching argument, here {other}, is left as written.
        assertEquals("3 songs, {other}", tx("k", "{count} songs, {other}", "count" to 3))
        AppTexts.overrides = mapOf("k" to "{count} آهنگ", "blank" to " ")
        assertEquals("3 آهنگ", tx("k", "{count} songs", "count" to 3))
        assertEquals("default", tx("blank", "default"))
        assertEquals("panel", txPanel("missing", "default", "panel"))
        assertEquals("3 آهنگ", txPanel("k", "default", "panel").replace("{count}", "3"))
    }
}
