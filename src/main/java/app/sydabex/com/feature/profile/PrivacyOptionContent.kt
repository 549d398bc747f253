/*
 * Returns a composable lambda that shows a privacy option's icon beside its label, in one of two
 * layouts chosen by compact. In both layouts the icon has no content description, so accessibility
 * services read only the text.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.appMuted

// Icon and label of a privacy option; the compact form is centered, the other one padded.
fun PrivacyOptionContent(icon: ImageVector, text: String, compact: Boolean): @Composable () -> Unit = {
    if (!compact) {
        // The non-compact layout pads itself 12 dp by 7 dp and gets its 6 dp gap from spacedBy. It
        // uses a 15 dp icon tinted appMuted and labelMedium text in onSurface.
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = appMuted)
            Text(text, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelMedium)
        }
    } else {
        // The compact layout has no padding of its own and centers its content horizontally. Its 6
        // dp gap comes from a Spacer, the 18 dp icon keeps the default tint, and the text is
        // SemiBold.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(6.dp))
            Text(text, fontWeight = FontWeight.SemiBold)
        }
    }
}
