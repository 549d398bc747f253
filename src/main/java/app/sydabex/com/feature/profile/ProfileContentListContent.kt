package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.ui.components.ContentListRow
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import coil.util.AppEmptyState

class ProfileContentListContent(

    private val `$state`: ProfileContentListState,

    private val `$onLoginRequired`: () -> Unit,

    private val `$onRefresh`: () -> Unit,

    private val `$icon`: ImageVector,

    private val `$emptyTitle`: String,

    private val `$emptySubtitle`: String,

    private val `$onContentClick`: (ContentSummary, String) -> Unit,

    private val `$title`: String,

    private val `$onMoreClick`: (ContentSummary) -> Unit,

    ) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val state = `$state`

        // Branch order sets precedence: loading, then login, then error, then empty, then the
        // list. An error is shown only when there are no items; with items, the list still shows.
        if (state.isLoading) {
            LoadingBlock(Modifier.fillMaxSize())
        } else if (state.requiresLogin) {
            LoginRedirect(`$onLoginRequired`)
        } else {
            val items = state.items
            val error = state.error

            if (error != null && items.isEmpty()) {
                ErrorBlock(error, Modifier.fillMaxSize(), `$onRefresh`)
            } else if (items.isEmpty()) {
                AppEmptyState(`$icon`, `$emptyTitle`, Modifier.fillMaxSize(), `$emptySubtitle`)
            } else {
                // Bottom padding is 24dp plus the bottom chrome inset; for example, a 56dp inset
                // gives 80dp, so the last row clears the bottom chrome.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(20.dp, 4.dp, 20.dp, 24.dp + LocalBottomChromeInset.current),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // A tap hands the list's title along, as the queue's name.
                    items(items, key = { it.id }) { item ->
                        ContentListRow(
                            title = item.title,
                            subtitle = item.subtitle,
                            imageUrl = item.coverUrl.ifBlank { item.imageUrl },
                            onClick = { `$onContentClick`(item, `$title`) },
                            onMore = { `$onMoreClick`(item) },
                            onLongClick = { `$onMoreClick`(item) },
                        )
                    }
                }
            }
        }
    }
}
