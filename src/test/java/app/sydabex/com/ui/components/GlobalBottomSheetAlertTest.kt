/*
 * JUnit tests of the bottom-sheet alert's logic, without any UI. They cover
 * GlobalBottomSheetAlertState's show and hide around a button's action, and how
 * GlobalBottomSheetAlertConfig.actionRows groups and styles the buttons. They also check what
 * toExternalUrl makes of relative and scheme-bearing links.
 */
package app.sydabex.com.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class GlobalBottomSheetAlertTest {

    @Test
    fun aButtonClosesTheSheetBeforeItsOwnAction() {
        // An Unconfined scope lets the state's work run straight away in the calling thread.
        val state = GlobalBottomSheetAlertState(CoroutineScope(Dispatchers.Unconfined))
        state.show("title", "message")
        assertNotNull(state.config)
        // The action overwrites this with the config current at click time, so null afterwards
        // proves hide ran before the action.
        var configWhenClicked: GlobalBottomSheetAlertConfig? = state.config
        val item = SheetActionItem("ok", GlobalBottomSheetAlertActionStyle.Primary) { configWhenClicked = state.config }
        GlobalBottomSheetAlertActionLambda(state::hide, item)()
        assertNull(state.config)
        assertNull(configWhenClicked)
    }

    @Test
    fun rowsPutThePrimaryAloneOthersInPairsAndDismissLast() {
        val action = { label: String -> GlobalBottomSheetAlertAction(label) }
        val config = GlobalBottomSheetAlertConfig(
            "t", "m", Icons.Rounded.Lock, Color.Red, action("primary"),
            secondaryAction = action("second"),
            additionalActions = listOf(action("third"), action("fourth")),
            dismissLabel = "close",
        )
        // Expected rows: the primary alone; then the secondary and the additional actions two to a
        // row, in order, with an odd one left alone; and the dismiss label last. Every button
        // other than the primary and dismiss gets the Secondary style.
        val rows = config.actionRows().map { row -> row.map { it.label to it.style } }
        assertEquals(
            listOf(
                listOf("primary" to GlobalBottomSheetAlertActionStyle.Primary),
                listOf("second" to GlobalBottomSheetAlertActionStyle.Secondary, "third" to GlobalBottomSheetAlertActionStyle.Secondary),
                listOf("fourth" to GlobalBottomSheetAlertActionStyle.Secondary),
                listOf("close" to GlobalBottomSheetAlertActionStyle.Dismiss),
            ),
            rows,
        )
    }

    @Test
    fun relativeLinksResolveAgainstTheSite() {
        // A protocol-relative link gets https. A leading slash or a bare dotless path resolves on
        // app.example. other.example/x is taken as a host and gets https. Surrounding spaces are
        // trimmed, and a tel: link keeps its scheme.
        assertEquals("https://cdn.example/a.mp3", "//cdn.example/a.mp3".toExternalUrl())
        assertEquals("https://app.example/about", "/about".toExternalUrl())
        assertEquals("https://app.example/about", "about".toExternalUrl())
        assertEquals("https://other.example/x", "other.example/x".toExternalUrl())
        assertEquals("tel:123", " tel:123 ".toExternalUrl())
    }
}
