/*
 * Checks three theme helpers. resolveAppearance lays a server AppearanceConfig over the built-in
 * light and dark palettes. parseThemeColor reads hex, rgb/rgba and named colour strings.
 * readableContentColor picks a content colour by contrast ratio. Each test builds its input inline
 * and compares against the default palettes or exact Color values.
 */
package app.sydabex.com.ui.theme

import androidx.compose.ui.graphics.Color
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.core.model.PaletteColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AppearanceTest {

    @Test
    fun serverPaletteOverridesOnlyTheColoursItSets() {
        // Only primaryColor and dark.background are set, so every other colour must come from the
        // defaults. primarySoft is derived from the primary as the same colour with alpha 0.20 in
        // dark and 0.12 in light.
        val resolved = resolveAppearance(
            AppearanceConfig(primaryColor = "#102030", dark = PaletteColors(background = "#000000")),
        )
        val primary = Color(0x10, 0x20, 0x30)
        assertEquals(Color.Black, resolved.dark.background)
        assertEquals(DarkExtendedColors.text, resolved.dark.text)
        assertEquals(LightExtendedColors.background, resolved.light.background)
        assertEquals(primary, resolved.light.primary)
        assertEquals(primary.copy(alpha = 0.20f), resolved.dark.primarySoft)
        assertEquals(primary.copy(alpha = 0.12f), resolved.light.primarySoft)
        assertEquals(DefaultBrandDanger, resolved.danger)
    }

    @Test
    fun hexAndRgbFormsFollowTheirOwnRules() {
        // Three-digit hex doubles each digit, so #abc becomes AA BB CC, and surrounding spaces are
        // ignored. Eight-digit hex carries alpha last, so 80 is 128.
        assertEquals(Color(0xAA, 0xBB, 0xCC), parseThemeColor(" #abc "))
        assertEquals(Color(255, 0, 0, 128), parseThemeColor("#ff000080"))
        // A red part of 300 ends up as 255, and alpha 0.5 as 128.
        assertEquals(Color(255, 0, 0, 128), parseThemeColor("rgba(300, 0, 0, 0.5)"))
        assertEquals(Color.Transparent, parseThemeColor("TRANSPARENT"))
        // Bad hex digits, four-digit hex, fractional rgb parts, too few rgb parts and an empty
        // string each give null.
        assertNull(parseThemeColor("#ggg"))
        assertNull(parseThemeColor("#abcd"))
        assertNull(parseThemeColor("rgb(10.5, 0, 0)"))
        assertNull(parseThemeColor("rgb(1, 2)"))
        assertNull(parseThemeColor(""))
    }

    @Test
    fun readableContentKeepsWhiteUntilItFallsBelowThreeToOne() {
        // White stays on black. On white, white would give a 1:1 contrast, which is under three to
        // one, so ReadableDarkContent is chosen.
        assertEquals(Color.White, readableContentColor(Color.Black))
        assertEquals(ReadableDarkContent, readableContentColor(Color.White))
        assertEquals(21f, contrastRatio(Color.White, Color.Black), 0.01f)
    }
}
