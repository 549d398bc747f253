/*
 * Renders a speed picker sheet with one row per entry in SPEED_OPTIONS, each labelled by
 * speedLabel. Tapping a row passes that speed value back through onSelect.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import kotlin.math.abs

@Composable
internal fun ColumnScope.SpeedSheetContent(current: Float, onSelect: (Float) -> Unit) {
    SheetTitle(tx("video.bc60b2", "\u0633\u0631\u0639\u062a \u067e\u062e\u0634"))
    // Speeds are compared with a 0.01 tolerance, so a current of 1.0001 still marks a 1.0 option
    // as selected. Options closer together than that could both be marked.
    SPEED_OPTIONS.forEach { sp ->
        SheetRow(speedLabel(sp), { onSelect(sp) }, abs(sp - current) < 0.01f)
    }
    Spacer(Modifier.height(16.dp))
}
