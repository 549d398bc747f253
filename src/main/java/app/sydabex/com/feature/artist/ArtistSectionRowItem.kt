/*
 * Shows one artist content section as a titled block with a horizontal row of cards. Tapping a
 * card passes it, with its section, to the caller. The sheet tap stores the card in local state,
 * which feeds ArchiveSheet below the block.
 */
package app.sydabex.com.feature.artist

import app.sydabex.com.ui.components.ContentCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary

import kotlin.Unit

@Composable
private fun ArtistSectionRow(
    title: String,
    section: ContentSection,
    items: List<ContentSummary>,
    onContentClick: (ContentSummary, ContentSection) -> Unit,
    onAllClick: () -> Unit,
) {
    // Holds the card whose sheet is requested; dismissing the sheet sets it back to null.
    val sheetItem = remember { mutableStateOf<ContentSummary?>(null) }
    AppSectionBlock(title = title, subtitle = null, actionLabel = "مشاهده", onAction = onAllClick) {
        // reverseLayout puts the first item at the right edge, and End spacing keeps a short row
        // packed against that edge. Scrolling is turned off when there is one card or none.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
            userScrollEnabled = items.size > 1,
            reverseLayout = true,
        ) {
            when (section) {
                ContentSection.VIDEOS -> items(items) { item ->
                    val sheetClick = remember(item) { { sheetItem.value = item } }
                    // Keyed on the callback, item and section, so each card keeps the same lambda
                    // across recompositions until one of those changes.
                    val cardClick = remember(onContentClick, item, section) { { onContentClick(item, section) } }
                    ContentCard(item = item, onSheetClick = sheetClick, onClick = cardClick)
                }
                ContentSection.AUDIO -> items(items) { item ->
                    val sheetClick = remember(item) { { sheetItem.value = item } }
                    val cardClick = remember(onContentClick, item, section) { { onContentClick(item, section) } }
                    // Audio cards get a fixed width of 132, while video cards use the card's
                    // default width.
                    ContentCard(item = item, width = 132, onSheetClick = sheetClick, onClick = cardClick)
                }
            }
        }
    }
    ArchiveSheet(item = sheetItem.value, onDismiss = { sheetItem.value = null })
}
