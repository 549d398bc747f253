/*
 * Lays out the downloads screens' header as one row padded below the status bar. The back button
 * or a 16 dp gap comes first, then the title, then whatever the caller's actions slot emits.
 * Because only the title is weighted, the actions keep their own size, and a long title is cut to
 * one line with an ellipsis instead of pushing them off the row.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.theme.appText

/**
 * Top bar of the downloads screens: the back button (when [showBack]), a one-line title and the
 * screen's [actions] at the end.
 */
@Composable
fun DownloadsTopBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    actions: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without the back button, the 16 dp spacer keeps the title off the row's start edge.
        if (showBack) HeaderBackButton(onClick = onBack) else Spacer(Modifier.width(16.dp))
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = appText,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleLarge,
        )
        // Actions are drawn last, so they sit at the row's end after the weighted title.
        actions()
    }
}
