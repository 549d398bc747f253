/*
 * Drives the sheet from one remembered list: a non-empty list shows it, and dismissal or a tap on
 * a row empties it again. Whether a row can be tapped comes from isOpenable, and a tap converts
 * the credit with toArtistSummary before handing it to the caller.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx

/**
 * Hosts a sheet listing artist credits and returns the function that opens it with a list. A
 * credit with an id or a slug opens its artist (as an artist [ContentSummary]) and closes the sheet;
 * the others are shown but not clickable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberArtistPicker(
    onOpenArtist: (ContentSummary) -> Unit,
    containerColor: Color,
    contentColor: Color,
    mutedColor: Color,
): (List<ArtistCredit>) -> Unit {
    // An empty list means the sheet is closed; there is no separate visibility flag.
    var credits by remember { mutableStateOf<List<ArtistCredit>>(emptyList()) }
    // Keeps the latest callback, so a row tapped after the caller passes a new onOpenArtist calls
    // the new one.
    val open by rememberUpdatedState(onOpenArtist)
    if (credits.isNotEmpty()) {
        AppModalBottomSheet(
            onDismissRequest = { credits = emptyList() },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = containerColor,
            contentColor = contentColor,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    tx("content.bd0712", "انتخاب هنرمند"),
                    color = mutedColor,
                    style = MaterialTheme.typography.labelLarge,
                )
                // Every credit gets a row, in list order, whether it is openable or not.
                credits.forEach { credit ->
                    ArtistPickerRow(credit, contentColor, mutedColor) {
                        // The list is cleared before the callback, so the sheet closes whatever
                        // the callback does.
                        credits = emptyList()
                        open(credit.toArtistSummary())
                    }
                }
            }
        }
    }
    // Remembered once, so callers get the same function on every recomposition. Calling it with a
    // non-empty list opens the sheet, an empty one closes it, and a new list while the sheet is
    // open replaces the rows.
    return remember { { list -> credits = list } }
}

@Composable
private fun ArtistPickerRow(credit: ArtistCredit, contentColor: Color, mutedColor: Color, onClick: () -> Unit) {
    // A credit with a positive id or a non-blank slug counts as openable.
    val hasLink = credit.isOpenable()
    // A disabled clickable ignores taps, so rows without a link do nothing.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = hasLink, onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A 40dp box with 20dp corners makes the picture a circle.
        Artwork(url = credit.imageUrl, modifier = Modifier.size(40.dp), cornerRadius = 20.dp)
        Text(
            credit.name,
            modifier = Modifier.weight(1f),
            color = contentColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The arrow marks exactly the rows that respond to taps.
        if (hasLink) {
            Icon(Icons.AutoMirrored.Rounded.ArrowForwardIos, contentDescription = null, modifier = Modifier.size(16.dp), tint = mutedColor)
        }
    }
}
