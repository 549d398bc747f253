package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.PlaylistAdd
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

import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.MyPlaylistsViewModel

/**
 * Lists the user's own playlists in a bottom sheet; tapping one adds the post [postId] to it, and
 * the sheet closes once the server has answered. A signed-out user, or one without playlists, sees
 * why the list is empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToPlaylistSheet(
    postId: Long,
    title: String,
    onDismiss: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    onAdded: ((MyPlaylist) -> Unit)?,
    viewModel: MyPlaylistsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = containerColor,
        contentColor = contentColor,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
        val message = when {
            state.requiresLogin -> tx("playlists.add_login", "برای افزودن به پلی‌لیست وارد حساب کاربری شوید.")
            state.error != null -> state.error
            !state.isLoading && state.items.isEmpty() -> tx("playlists.71df32", "هنوز پلی\u200cلیستی نساخته\u200cاید")
            else -> null
        }
        when {
            message != null -> Text(message, modifier = Modifier.padding(20.dp))
            state.isLoading -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            else -> LazyColumn(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
                items(state.items, key = { it.id }) { playlist ->
                    SheetOptionRow(
                        label = playlist.name,
                        icon = Icons.AutoMirrored.Rounded.PlaylistAdd,
                        onClick = {
                            viewModel.addItem(playlist, postId, title) { added ->
                                if (added) onAdded?.invoke(playlist)
                                onDismiss()
                            }
                        },
                        tint = contentColor,
                    )
                }
            }
        }
    }
}
