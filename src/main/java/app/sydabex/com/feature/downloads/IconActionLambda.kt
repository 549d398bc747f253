/*
 * Wraps an icon, description, tint and click handler as a composable function object. Its kind
 * field picks between two composables, so one class can serve as either a bar button or a track
 * option row.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private class IconActionLambda(
    private val kind: Int,
    private val icon: ImageVector,
    private val contentDescription: String,
    private val onClick: () -> Unit,
    private val tint: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kind 0 draws a BarIconButton. Any other value draws a TrackOptionRow.
        when (kind) {
            0 -> BarIconButton(icon, contentDescription, onClick, tint)
            else -> TrackOptionRow(icon, contentDescription, onClick, tint)
        }
    }
}
