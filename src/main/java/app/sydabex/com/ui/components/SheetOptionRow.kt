/*
 * Lays out one tappable sheet row: an icon, a fixed 14dp gap and the label, centred vertically in
 * a row that fills the width.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appText

/** One option of a bottom sheet: an icon in [iconTint] and the label in [tint], clickable as a whole. */
@Composable
@JvmName("SheetOptionRow")
fun SheetOptionRow(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = appText,
    iconTint: Color = tint,
    iconSize: Dp = 22.dp,
) {
    // Clip comes before clickable so the press ripple keeps the rounded corners. Padding comes
    // after clickable so the padded area also takes taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description is given because the label text next to the icon already names
        // the option for accessibility services.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = iconTint)
        Spacer(Modifier.width(14.dp))
        Text(text = label, color = tint, style = MaterialTheme.typography.bodyLarge)
    }
}
