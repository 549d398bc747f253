/*
 * Renders a quality picker sheet with a title, one row per stream option in list order, and bottom
 * padding. Tapping a row reports that row's list position, not the option itself.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.VideoStreamOption
import app.sydabex.com.core.text.tx

@Composable
internal fun ColumnScope.QualitySheetContent(streams: List<VideoStreamOption>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    SheetTitle(tx("video.cddd1e", "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634"))
    // A row is marked selected only when its position equals selectedIndex, so an index outside
    // the list marks no row.
    streams.forEachIndexed { i, s -> SheetRow(s.label, { onSelect(i) }, i == selectedIndex) }
    Spacer(Modifier.height(16.dp))
}
