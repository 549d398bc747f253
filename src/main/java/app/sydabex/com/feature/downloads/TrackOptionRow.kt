/*
 * Wraps the shared icon-and-label content in a full-width box. The box is clipped to 14 dp rounded
 * corners before it is made clickable, so the press feedback stays inside the rounded shape.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appText

/** One action of a download's options sheet: the option row of [IconButtonContent], tappable. */
@Composable
fun TrackOptionRow(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    tint: Color = appText,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
    ) {
        // IconButtonContent returns a function, and the trailing () calls it at once inside the
        // box.
        IconButtonContent(icon, label, tint, 2)()
    }
}
