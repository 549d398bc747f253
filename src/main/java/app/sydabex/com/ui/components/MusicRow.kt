package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.ContentSummary

/**
 * One track or collection as a list row. The liked heart shows only where the liked library is
 * visible; [isActive] marks the row as the one now playing.
 */
@Composable
fun MusicRow(
    item: ContentSummary,
    liked: Boolean,
    favoriteBadgeVisible: Boolean,
    isPlaying: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
) {
    ContentListRow(
        title = item.title,
        subtitle = item.subtitle.ifBlank { item.ownerName },
        imageUrl = item.imageUrl,
        onClick = onClick,
        modifier = modifier,
        onMore = onLongClick,
        onLongClick = onLongClick,
        isActive = isActive,
        isPlaying = isPlaying,
        isVip = item.requiresVip,
        isFavorite = favoriteBadgeVisible && liked,
    )
}
