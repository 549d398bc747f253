/*
 * The public playlists archive: a search field, the filter chips and the playlists in a grid that
 * loads further pages as it scrolls and refreshes on pull. A long press opens the quick sheet.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ContentQuickSheet
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appText

/**
 * Everything the grid shows comes from the view model's single UI state. The only screen-local
 * state is sheetItem, the item whose quick sheet is open, where null means no sheet is shown.
 */
@Composable
fun PublicPlaylistsScreen(
    onBack: () -> Unit,
    onSelectPlaylist: (ContentSummary) -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: PublicPlaylistsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val gridState = rememberLazyGridState()
    val sheetItem = remember { mutableStateOf<ContentSummary?>(null) }
    // skipPartiallyExpanded makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Restarted on every new UI state, so the scroll effect always works with the latest state
    // against the same grid state.
    LaunchedEffect(gridState, state) { PublicPlaylistsScrollEffect(gridState, state, viewModel) }

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without the back button, the title starts at the row's edge plus its own 8 dp
            // padding.
            if (showBack) HeaderBackButton(onClick = onBack)
            Text(
                text = tx("playlists.public_title", "پلی‌لیست‌های عمومی"),
                color = appText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
        // The field shows the raw query at once, while the view model loads only after a typing
        // pause, so the results can lag behind the text.
        OutlinedTextField(
            value = state.query,
            onValueChange = viewModel::updateQuery,
            singleLine = true,
            placeholder = { Text(tx("playlists.search_hint", "جستجوی پلی‌لیست")) },
            trailingIcon = if (state.query.isNotEmpty()) {
                { IconButton(onClick = { viewModel.updateQuery("") }, content = lambda_2) }
            } else {
                // No clear button is shown while the field is empty. When it is shown, it clears
                // through updateQuery, so clearing also schedules a fresh load after the pause.
                null
            },
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        )
        // The chip row is left out entirely when no filters are known.
        if (state.filters.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Tapping the already selected chip does nothing, because selectFilter returns
                // early for the current filter.
                items(state.filters, key = { it.key }) { option ->
                    FilterChip(
                        selected = option.key == state.filter,
                        onClick = { viewModel.selectFilter(option.key) },
                        label = { Text(option.label) },
                    )
                }
            }
        }
        // A pull calls refresh(true), which sets isRefreshing so this box shows its indicator
        // instead of the full-screen loader.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { viewModel.refresh(true) },
            modifier = Modifier.fillMaxSize(),
        ) {
            // The content receives sheetItem, which is how it opens the quick sheet by setting an
            // item.
            PublicPlaylistsScreenContent(state, 2, gridState, onSelectPlaylist, sheetItem)
        }
    }

    // Read into a local so the onPlay lambda still has the item after it clears sheetItem on its
    // first line.
    val selected = sheetItem.value
    if (selected != null) {
        // Dismissing only clears the item; playing clears it first and then opens the playlist.
        ContentQuickSheet(
            item = selected,
            sheetState = sheetState,
            onDismiss = { sheetItem.value = null },
            onPlay = {
                sheetItem.value = null
                onSelectPlaylist(selected)
            },
        )
    }
}
