/*
 * Builds a back-navigation top bar from nested parts: a private composable draws the back arrow,
 * HeaderBackButton wraps it in a clickable IconButton with an accessibility label, and
 * BackTitleTopBar puts that button beside a bold one-line title. The caller's click lambda goes
 * straight to the IconButton, and no state is held here.
 */
package app.sydabex.com.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appText

/**
 * Draws only the arrow glyph. The AutoMirrored variant flips in right-to-left layouts, so the
 * arrow points the right way in either direction.
 */
@Composable
private fun HeaderBackIcon(
    contentDescription: String?,
    tint: Color,
) {
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = contentDescription,
        tint = tint)
}

/** The back arrow as an icon button. */
@Composable
fun HeaderBackButton(onClick: () -> Unit, modifier: Modifier = Modifier, tint: Color = appText) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The label comes from tx with a key and a default string, so screen readers have text to
        // announce for the icon.
        HeaderBackIcon(contentDescription = tx("common.a7976d", "بازگشت"), tint = tint)
    }
}

/** A status-bar-padded row with the back button and a one-line title. */
@Composable
fun BackTitleTopBar(title: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // statusBarsPadding comes before the 4dp padding, so the row clears the system status bar and
    // the 4dp is added inside that inset.
    Row(
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button keeps its default tint of appText, which matches the title colour below.
        HeaderBackButton(onClick = onBack)
        // A weight of 1f gives the title all the width the button leaves. With one line and an
        // ellipsis, a long title is cut short instead of making the bar taller.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = appText,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
