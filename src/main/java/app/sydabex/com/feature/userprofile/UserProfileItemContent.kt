/*
 * Renders one entry of a mixed items list by index: gridItem treats it as a ContentSummary card
 * and listItem treats it as a DownloadFolder row. Both forward a tap to onContentClick and store
 * the item in sheetItemState on the more action.
 */
package app.sydabex.com.feature.userprofile

import app.sydabex.com.ui.components.ContentCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadFolder

private class UserProfileItemContent(
    private val items: List<Any>,
    private val onContentClick: (Any) -> Unit,
    private val sheetItemState: MutableState<Any?>,
) {
    @Composable
    fun gridItem(index: Int) {
        // The cast throws ClassCastException if the index does not hold a ContentSummary, so
        // callers must match the method to the entry type.
        val item = items[index] as ContentSummary
        ContentCard(
            item = item,
            inGrid = true,
            onMoreClick = remember(item) { { sheetItemState.value = item } },
            onClick = remember(onContentClick, item) { { onContentClick(item) } },
        )
    }

    @Composable
    fun listItem(index: Int) {
        val item = items[index] as DownloadFolder
        FolderRow(
            folder = item,
            onClick = remember(onContentClick, item) { { onContentClick(item) } },
            // The built-in "mymusic" folder has no options sheet.
            onMoreClick = if (item.name == "mymusic") null else remember(item) { { sheetItemState.value = item } },
        )
    }
}
