package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.sydabex.com.core.model.ContentSummary

/**
 * One item of a music list: its artwork, title and subtitle, the VIP mark, and the favourite badge
 * when the item is liked and the list shows the badge. A long press and the row's menu both open
 * the item's options.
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
) {
    ContentListRow(
        title = item.title,
        subtitle = item.subtitle.ifBlank { item.ownerName },
        imageUrl = item.imageUrl,
        onClick = onClick,
        modifier = modifier,
        onMore = onLongClick,
        onLongClick = onLongClick,
        isPlaying = isPlaying,
        isVip = item.requiresVip,
        isFavorite = liked && favoriteBadgeVisible,
    )
}
