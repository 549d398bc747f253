/*
 * Supplies the RowScope content of an alert sheet button as a composable function object. Id 0
 * yields a centered SemiBold label. Every other id yields Medium-weight content whose look follows
 * the action's style, so one class covers both button kinds of the sheet.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.sydabex.com.ui.theme.appMuted

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.WorkspacePremium

// classId 0 renders the filled button label, any other value the outlined button content.
internal class GlobalBottomSheetAlertButtonContent(
    private val action: SheetActionItem,
    private val classId: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
    ) {
        // Any nonzero id, not just 1, falls through to the else branch.
        when (classId) {
            0 -> Text(
                text = action.label,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            else ->
                if (action.style == GlobalBottomSheetAlertActionStyle.Secondary) {
                    // Secondary actions get an 18dp premium icon tinted onSurface, followed by the
                    // label padded 8dp from it, both placed side by side in the caller's row.
                    Icon(
                        imageVector = Icons.Rounded.WorkspacePremium,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                    Text(
                        text = action.label,
                        modifier = Modifier.padding(start = 8.dp),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    // All other styles show the label alone, dimmed with appMuted and without an
                    // icon.
                    Text(
                        text = action.label,
                        color = appMuted,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
        }
    }
}
