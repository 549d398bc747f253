/*
 * Shows the user's playlists in a fully expanded modal sheet, choosing from the playlists view
 * model's state between a message, a spinner and the list. A tapped row hands the playlist id,
 * post id and title to the actions view model; only its completion callback reports back and
 * closes the sheet.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.ui.theme.appMuted

/**
 * Lists the user's own playlists; picking one adds [postId] to it and, once the server confirms,
 * calls [onAdded] and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToPlaylistSheet(
    postId: Long,
    trackTitle: String,
    onDismiss: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    onAdded: (() -> Unit)?,
    playlistsViewModel: MyPlaylistsViewModel = hiltViewModel(),
    actionsViewModel: PlaylistFollowViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so each new state recomposes the sheet's body.
    val state by playlistsViewModel.uiState.collectAsStateWithLifecycle()
    // Skipping the partial state opens the sheet fully expanded.
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = containerColor,
        contentColor = contentColor,
    ) {
        Text(
            text = tx("content.8b4f99", "افزودن به پلی\u200cلیست"),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
        // Checks run in order, and login wins over loading, so a user who must log in sees the
        // login text even while loading. An empty list shows the error if there is one, else the
        // no-playlists text. A non-empty list shows the list and ignores any error.
        val message = when {
            state.requiresLogin -> tx("content.632e71", "برای افزودن به پلی‌لیست ابتدا وارد حساب کاربری شوید.")
            state.isLoading -> null
            state.items.isEmpty() -> state.error ?: tx("content.3779cb", "هنوز پلی‌لیستی نساخته‌اید.")
            else -> null
        }
        when {
            message != null -> Text(
                text = message,
                color = appMuted,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
            )
            // Reached only while loading and when login is not required, since message is null
            // then.
            state.isLoading -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            else -> LazyColumn(Modifier.padding(horizontal = 20.dp)) {
                // Rows are keyed by playlist id, which must be unique here, as a lazy list rejects
                // repeated keys.
                items(state.items, key = { it.id }) { playlist ->
                    ContentListRow(
                        title = playlist.name,
                        subtitle = playlist.description,
                        imageUrl = playlist.imageUrl,
                        onClick = {
                            actionsViewModel.addToPlaylist(playlist.id, postId, trackTitle) {
                                // onAdded runs before onDismiss; if the callback is never invoked,
                                // the sheet stays open.
                                onAdded?.invoke()
                                onDismiss()
                            }
                        },
                        onMore = null,
                        onLongClick = null,
                    )
                }
            }
        }
    }
}
