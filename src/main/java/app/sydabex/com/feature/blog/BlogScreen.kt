/*
 * Renders the blog list from BlogViewModel's state and sends user actions back to it. Side work
 * runs in LaunchedEffects keyed on the screen's inputs: sheet requests, a tag from an article, the
 * filter count and the list state. The body shows a full-screen loading or error block only while
 * there are no posts; otherwise it shows a pull-to-refresh list. The filter sheet is drawn on top
 * while showFilterSheet is set, and it writes its choice back through applyFilters.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FilterAltOff
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.AppModalBottomSheet
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import coil.compose.AsyncImage
import coil.util.AppEmptyState
import ir.tapsell.sdk.ArticleBody
import ir.tapsell.sdk.BlogFilterChip

/**
 * The blog list: newest posts first, more pages as the end comes into view, pull to refresh, and
 * the filter sheet, which the top bar opens by raising [filterRequestKey]. A tag picked on an
 * article arrives as [archiveTagSlug] and becomes the only filter.
 */
@Composable
fun BlogScreen(
    onOpenPost: (Long) -> Unit,
    onActiveFilterCountChanged: (Int) -> Unit,
    filterRequestKey: Int,
    onFilterRequestConsumed: () -> Unit,
    archiveTagSlug: String,
    onArchiveTagConsumed: () -> Unit,
    onTopBarScrollProgressChanged: (Float) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BlogViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen keeps its last state
    // while in the background.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Saveable, so an open sheet stays open across configuration changes.
    val showFilterSheet = rememberSaveable { mutableStateOf(false) }

    // Each effect restarts only when its key changes. A second request must therefore bring a
    // different filterRequestKey, because an equal value does not relaunch the effect.
    LaunchedEffect(filterRequestKey) { handleFilterRequest(filterRequestKey, onFilterRequestConsumed, showFilterSheet) }
    // Keyed on the slug, so this runs again only when the slug value changes.
    LaunchedEffect(archiveTagSlug) { handleArchiveTag(archiveTagSlug, viewModel, onArchiveTagConsumed) }
    // BlogFilters is compared by value, so re-applying identical filters does not restart this
    // effect.
    LaunchedEffect(state.value.filters) { updateActiveFilterCount(onActiveFilterCountChanged, state) }
    LaunchedEffect(listState) { observeTopBarScroll(listState, onTopBarScrollProgressChanged) }
    // Keyed on both the list state and the view model, so the observer is relaunched if either
    // instance changes. It gets the State holder rather than a snapshot, so inside the coroutine
    // it can read current values.
    LaunchedEffect(listState, viewModel) { observeListPrefetch(listState, state, viewModel) }

    // Read once here, so every branch below sees the same state.
    val ui = state.value
    val error = ui.error
    Box(modifier = modifier.fillMaxSize()) {
        when {
            // The spinner fills the screen only when nothing has loaded yet. Once posts exist, a
            // reload keeps them visible and shows as the refresh indicator instead.
            ui.isLoading && ui.posts.isEmpty() -> LoadingBlock(Modifier.fillMaxSize())
            // Likewise, an error replaces the screen only when there are no posts; with posts, the
            // list stays and this branch is skipped. Retry calls refresh.
            error != null && ui.posts.isEmpty() -> ErrorBlock(error.message, Modifier.fillMaxSize(), viewModel::refresh)
            else -> PullToRefreshBox(
                isRefreshing = ui.isRefreshing,
                onRefresh = viewModel::refresh,
                modifier = Modifier.fillMaxSize(),
            ) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    // Room for the top bar above, and 24dp plus the bottom chrome below, so the last
                    // rows can scroll clear of it.
                    contentPadding = PaddingValues(top = 84.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    if (ui.posts.isEmpty()) {
                        // The empty item still sits inside the pull-to-refresh box, so the user
                        // can pull to retry from an empty result.
                        item(key = "empty", content = ComposableSingletonsBlogScreenKt.lambda_1)
                    } else {
                        // Keys are post ids, which must not repeat within the list because a lazy
                        // list rejects duplicate keys. They also keep each card tied to its post
                        // as pages are appended.
                        items(ui.posts.size, key = { index -> ui.posts[index].id }) { index ->
                            val post = ui.posts[index]
                            BlogPostCard(
                                post,
                                BlogPostClickAction(onOpenPost, post, 0),
                                Modifier.padding(horizontal = ScreenHorizontalPadding),
                            )
                        }
                    }
                    // The loading-more row follows the posts, or the empty item, while another
                    // page is on the way.
                    if (ui.isLoadingMore) {
                        item(key = "loading-more", content = ComposableSingletonsBlogScreenKt.lambda_2)
                    }
                }
            }
        }
    }

    // The sheet gets the whole state so it can start from the filters in force and list the
    // categories.
    if (showFilterSheet.value) {
        BlogFilterSheet(
            ui,
            { showFilterSheet.value = false },
            { filters ->
                viewModel.applyFilters(filters)
                // Applying and clearing both close the sheet after handing the filters to the view
                // model.
                showFilterSheet.value = false
            },
            {
                // Clearing sends a fresh default BlogFilters rather than editing the current one.
                viewModel.applyFilters(BlogFilters())
                showFilterSheet.value = false
            },
        )
    }
}

