/*
 * The tracks played last, newest first. A tap plays from the tapped track with the whole list as
 * the queue; the options sheet likes, downloads, shares or removes one track, and the bar's action
 * clears the list.
 */
package app.sydabex.com.feature.recentlyplayed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ContentListRow
import app.sydabex.com.ui.components.ContentOptionsSheet
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.shareContentLink
import app.sydabex.com.ui.components.shareLink
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appText

@Composable
fun RecentlyPlayedScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: RecentlyPlayedViewModel = hiltViewModel(),
) {
    val items by viewModel.items.collectAsStateWithLifecycle()
    val likedTrackIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    val snapshot by playerController.snapshot.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val sheetItem = remember { mutableStateOf<ContentSummary?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val title = tx("recent.title", "اخیراً پخش‌شده")

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBack) HeaderBackButton(onClick = onBack)
            Text(
                text = title,
                color = appText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            if (items.isNotEmpty()) {
                IconButton(onClick = viewModel::clearAll) {
                    Icon(Icons.Rounded.DeleteSweep, tx("recent.clear", "پاک کردن فهرست"), tint = appMuted)
                }
            }
        }
        if (items.isEmpty()) {
            Text(
                text = tx("recent.empty", "هنوز آهنگی پخش نشده است."),
                color = appMuted,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = ScreenHorizontalPadding,
                    end = ScreenHorizontalPadding,
                    bottom = 24.dp + LocalBottomChromeInset.current,
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(items, key = { it.id }) { item ->
                    val isCurrent = snapshot.currentMediaId == item.id.toString()
                    ContentListRow(
                        title = item.title,
                        subtitle = item.subtitle,
                        imageUrl = item.imageUrl,
                        onClick = { onContentClick(item, PlaybackQueueContext(title, items)) },
                        onMore = { sheetItem.value = item },
                        onLongClick = { sheetItem.value = item },
                        isActive = isCurrent,
                        isPlaying = isCurrent && snapshot.isPlaying,
                        isVip = item.requiresVip,
                        isFavorite = item.id.toString() in likedTrackIds,
                    )
                }
            }
        }
    }

    val selected = sheetItem.value
    if (selected != null) {
        ContentOptionsSheet(
            title = selected.title,
            subtitle = selected.subtitle,
            artworkUrl = selected.imageUrl,
            isLiked = selected.id.toString() in likedTrackIds,
            sheetState = sheetState,
            onDismiss = { sheetItem.value = null },
            onToggleFavorite = { viewModel.toggleFavorite(selected) },
            onDownload = { onDownload(selected) },
            onShare = {
                context.shareContentLink(selected.id, selected.title, selected.subtitle, title, shareLink(selected))
            },
            onRemoveFromPlaylist = {
                viewModel.remove(selected)
                sheetItem.value = null
            },
            removeLabel = tx("recent.remove", "حذف از این فهرست"),
            artists = selected.artistCredits,
        )
    }
}
