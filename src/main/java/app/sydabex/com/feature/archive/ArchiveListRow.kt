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
    val mediaId = item.id.toString()
    val subtitle = archiveSubtitle(item)
    // Rebuilt only when the callback, item, title or list changes, so an unchanged row keeps the
    // same lambda.
    val onClick: () -> Unit = remember(openArchiveItem, item, listTitle, items) {
        {
            openArchiveItem(item, listTitle)
        }
    }
    // Ellipsis and long press both store this item as the selection.
    val onOptionsClick = remember(item) { { selectedItemState.value = item } }
    val onLongClick = remember(item) { { selectedItemState.value = item } }
    // Collections are never marked as the current track. Tracks match nowPlaying by their id as a
    // string.
    ContentListRow(
        title = item.title,
        artist = subtitle,
        artworkUrl = item.imageUrl,
        onClick = onClick,
        onLongClick = onLongClick,
        onEllipsisClick = onOptionsClick,
        isCurrentTrack = !item.isCollection && nowPlaying.mediaId == mediaId,
        isPlaying = nowPlaying.isPlaying,
        showVip = item.requiresVip,
        showFavorite = likedLibraryVisible && mediaId in likedIds,
    )
}
