/*
 * Renders the transactions header as a callable composable: a back button, then a bold title, in
 * one row over the app background.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.appBackground

import app.sydabex.com.ui.components.HeaderBackButton

internal class TransactionsScaffoldTitleLambda(
    private val onBack: () -> Unit,
    private val title: String
) {
    @Composable
    operator fun invoke() {
        // Padding comes after background, so the 12dp horizontal and 10dp vertical inset stays
        // inside the coloured area; spacedBy puts 8dp between the button and the title.
        Row(modifier = Modifier.fillMaxWidth(1f).background(appBackground, RectangleShape).padding(12.dp, 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            HeaderBackButton(onBack)
            val titleMedium = MaterialTheme.typography.titleMedium
            val onBackground = MaterialTheme.colorScheme.onBackground
            // Weight 1f gives the title the width left over after the back button, so a long title
            // is held to that space.
            Text(text = title, modifier = Modifier.weight(1f), color = onBackground, fontWeight = FontWeight.Bold, style = titleMedium)
        }
    }
}
