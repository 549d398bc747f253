/*
 * Builds one archive row from the item at index and maps its fields, the now-playing state and the
 * liked ids onto ContentListRow. The click callbacks are remembered so the row keeps the same
 * callback objects across recompositions. The tap action also gets the list title and the whole
 * list, while the options and long-press actions get the shared selectedItemState.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.ui.components.ContentListRow

@Composable
internal fun LazyItemScope.ArchiveListRow(
    index: Int,
    items: List<ContentSummary>,
    openArchiveItem: (ContentSummary, String) -> Unit,
    listTitle: String,
    nowPlaying: ArchiveNowPlaying,
    likedLibraryVisible: Boolean,
    likedIds: Set<String>,
    selectedItemState: MutableState<ContentSummary?>,
) {
    // index must lie within items, or this lookup throws.
    val item = items[index]
    // The id is turned into a string so it can be compared with nowPlaying.mediaId and with
    // likedIds.
    val mediaId = item.id.toString()
    val subtitle = item.archiveSubtitle()
    val onClick: () -> Unit = remember(openArchiveItem, item, listTitle, items) {
        ArchiveListClickAction(openArchiveItem, item, listTitle, items, 1)
    }
    // Both state actions are keyed only on item, so a different selectedItemState passed for the
    // same item keeps the earlier action.
    val onOptionsClick = remember(item) { ArchiveListStateAction(item, selectedItemState, 4) }
    val onLongClick = remember(item) { ArchiveListStateAction(item, selectedItemState, 5) }
    // A collection is never marked active, even when its id matches, and the favorite mark shows
    // only while likedLibraryVisible is true.
    ContentListRow(
        title = item.title,
        subtitle = subtitle,
        imageUrl = item.imageUrl,
        onClick = onClick,
        onLongClick = onLongClick,
        onMore = onOptionsClick,
        isActive = !item.isCollection && nowPlaying.mediaId == mediaId,
        isPlaying = nowPlaying.isPlaying,
        isVip = item.requiresVip,
        isFavorite = likedLibraryVisible && mediaId in likedIds,
    )
}
