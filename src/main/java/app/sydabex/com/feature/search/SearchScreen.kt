/*
 * Renders two search screens that share one SearchViewModel: a browse page with a tappable search
 * bar and a two-column genre grid, and an active page that edits the query and shows results, tabs
 * or history. Both screens read viewModel.uiState. The active page sends user actions back through
 * updateQuery, search, clear and remove, and only draws what the returned state describes. The
 * browse bar and the active bar carry the same shared-element key, "search-bar", so when the
 * navigation layer provides both scope locals, the bar animates between the two screens.
 * Navigation itself stays with the caller, through the onOpenSearch, onOpenArchive, onBack and
 * onContentClick callbacks.
 */
package app.sydabex.com.feature.search

import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.BrowseGenre
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.blog.RecentSearchesHeader
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.MediaArtwork
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.navigation.LocalSearchAnimatedContentScope
import app.sydabex.com.ui.navigation.LocalSearchSharedTransitionScope
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Height in dp shared by the real genre card and its skeleton, so the placeholder grid takes the
 * same height as the loaded grid. It is kept as a Float and converted with .dp where it is used.
 */
const val GenreCardHeight = 122f

/**
 * Browse page. Tapping the bar opens search with the query the view model currently holds, and
 * each genre card opens its genre's archive. onScrollChange only hears about changes between "at top" and
 * "scrolled".
 */
@Composable
fun SearchScreen(
    onOpenSearch: (String) -> Unit,
    onOpenArchive: (String) -> Unit,
    onScrollChange: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // state freezes in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Keyed on listState, so the collector restarts only if a different list state object is
    // remembered.
    LaunchedEffect(listState) {
        // Any movement counts as scrolled: index 0 with offset 5 gives true. distinctUntilChanged
        // makes the callback fire once per change rather than on every scroll frame.
        snapshotFlow { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
            .distinctUntilChanged()
            .collect { onScrollChange?.invoke(it) }
    }
    // Pairs the genres into rows. Five genres become [[a,b],[c,d],[e]], so the last row holds one
    // card. The remember key means chunking only runs again when the genre list changes.
    val genreRows = remember(state.browseGenres) { state.browseGenres.chunked(2) }
    // Adds the bottom chrome inset so the last row can scroll clear of whatever the navigation
    // draws at the bottom.
    val bottomPadding = 28.dp + LocalBottomChromeInset.current
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
        state = listState,
        contentPadding = PaddingValues(
            start = ScreenHorizontalPadding,
            top = 80.dp,
            end = ScreenHorizontalPadding,
            bottom = bottomPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        item {
            // Passes the current view-model query, so text left in the view model reappears when
            // search opens again.
            FakeSearchBar(onClick = { onOpenSearch(state.query) })
        }
        // No separate loading flag is read here. The skeleton appears whenever the genre list is
        // empty.
        if (state.browseGenres.isEmpty()) {
            item {
                GenreSkeletonGrid()
            }
        }
        // Each pair is one lazy item, so rows are 18dp apart vertically while cards sit 12dp apart
        // horizontally.
        items(genreRows) { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Every card gets weight(1f). In a one-card last row, that card fills the whole
                // width. A card opens the archive of its genre, by slug or else by title.
                row.forEach { genre ->
                    BrowseGenreCard(
                        genre = genre,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            onOpenArchive(genre.slug.ifBlank { genre.title })
                        },
                    )
                }
            }
        }
    }
}

/**
 * Active search page. It focuses the field on entry, runs a search passed in through navigation,
 * and switches between error, results, empty and history states. The selected tab lives only in
 * this composable, not in the view model.
 */
@Composable
fun SearchActiveScreen(
    query: String?,
    onBack: () -> Unit,
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Tab keys are plain strings. "all" and "genres" are fixed, and every other key is a group key
    // from the result.
    var selectedTab by remember { mutableStateOf("all") }
    // Trimming makes a whitespace-only query count as no query: "   " gives hasQuery false, and
    // the history is shown.
    val trimmedQuery = state.query.trim()
    val hasQuery = trimmedQuery.isNotEmpty()
    // Tab order is "all", then each result group in order, then "genres" if any genres came back.
    // distinctBy keeps the first entry with a key, so a group keyed "all" is dropped, and a group
    // keyed "genres" wins over the later genres tab.
    val tabs = remember(state.result.groups, state.result.genres) {
        val list = mutableListOf(SearchTab("all", tx("search.fe6418", "همه")))
        state.result.groups.forEach { group ->
            list += SearchTab(group.key, group.label)
        }
        if (state.result.genres.isNotEmpty()) {
            list += SearchTab("genres", tx("search.ffe7b0", "ژانرها"))
        }
        list.distinctBy { it.key }
    }
    // "all" lists genres first, then every group's items in group order. If the selected key no
    // longer matches any group after new results arrive, the list is empty and the no-result text
    // shows until another tab is chosen.
    val selectedItems = remember(selectedTab, state.result) {
        when (selectedTab) {
            "all" -> state.result.genres + state.result.groups.flatMap { it.items }
            "genres" -> state.result.genres
            else -> state.result.groups.firstOrNull { it.key == selectedTab }?.items.orEmpty()
        }
    }
    // Runs on entry and whenever the navigation query changes. It skips null and any value exactly
    // equal to the view model's query, with no trimming, so a repeated identical query does not
    // search again.
    LaunchedEffect(query) {
        if (query != null && query != state.query) {
            viewModel.onQueryChange(query)
            viewModel.submit(query)
        }
    }
    // Keyed on Unit, so focus and the keyboard are requested once each time this screen enters
    // composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // System back does the same as the bar's back button. It hides the keyboard, drops focus and
    // clears the view model before calling onBack.
    BackHandler {
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.resetSearchState()
        onBack()
    }
    Box(modifier = modifier.fillMaxSize().background(appBackground), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize()) {
            // A tab reset only happens when the trimmed text changes: going from "rock" to "rock "
            // keeps the tab, while going to "rocks" returns to "all". Clearing resets the tab but
            // stays on the screen, unlike back.
            ActiveSearchBar(
                query = state.query,
                onQueryChange = { newQuery ->
                    viewModel.onQueryChange(newQuery)
                    if (newQuery.trim() != state.query.trim()) {
                        selectedTab = "all"
                    }
                },
                onBack = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    viewModel.resetSearchState()
                    onBack()
                },
                onClear = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    viewModel.resetSearchState()
                    selectedTab = "all"
                },
                onSearch = remember(viewModel) { SearchScreenLambda17(viewModel, 0) },
                focusRequester = focusRequester,
            )
            // Branches are checked in order. An error only counts when there is a non-blank query,
            // then come results, then the history states.
            when {
                // With a blank query, an error in state is ignored and the history branch is shown
                // instead.
                state.error != null && hasQuery -> ErrorBlock(
                    message = state.error.orEmpty(),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = ScreenHorizontalPadding, vertical = 24.dp),
                    onRetry = { viewModel.submit(state.query) },
                )

                // Results show once the query in the field has been searched; until the search
                // action is pressed the hint below shows instead.
                hasQuery && trimmedQuery == state.searchedQuery -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The tab strip is hidden when only the "all" tab exists, which means the
                        // result has no groups and no genres.
                        if (tabs.size > 1) {
                            SearchTabs(
                                tabs = tabs,
                                selectedTab = selectedTab,
                                onSelect = { selectedTab = it },
                            )
                        }
                        when {
                            // While a search runs, the loading block replaces the list, so items
                            // from the previous result are not shown.
                            state.isSearching -> LoadingBlock(modifier = Modifier.fillMaxSize())
                            // Covers both an empty result and a selected tab that has no items.
                            selectedItems.isEmpty() -> EmptyStateText(
                                text = tx("search.c61657", "نتیجه\u200cای پیدا نشد"),
                                modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 28.dp),
                            )
                            else -> {
                                // Bottom padding is the bottom chrome inset plus 10dp, so the last
                                // result can scroll above the bottom chrome.
                                val imeAndBottomPadding = LocalBottomChromeInset.current + 10.dp
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    contentPadding = PaddingValues(
                                        start = ScreenHorizontalPadding,
                                        top = 10.dp,
                                        end = ScreenHorizontalPadding,
                                        bottom = imeAndBottomPadding,
                                    ),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    // A genre opens its archive; anything else plays in a queue of
                                    // the tab's results titled with the trimmed query.
                                    items(selectedItems) { item ->
                                        SearchResultRow(summary = item, onClick = { searchActiveScreenResultClick(item, onOpenArchive, onContentClick, trimmedQuery, selectedItems) })
                                    }
                                }
                            }
                        }
                    }
                }

                trimmedQuery.isNotEmpty() -> EmptyStateText(
                    text = tx("search.7960de", "برای جستجو روی دکمه سرچ بزنید"),
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 28.dp),
                )

                // Reached only when the trimmed query is empty and there is no history.
                state.history.isEmpty() -> EmptyStateText(
                    text = tx("search.adaabc", "تاریخچه جستجو خالی است"),
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 28.dp),
                )

                else -> {
                    // Same inset rule as the results list, with 18dp of extra space.
                    val bottomPadding = LocalBottomChromeInset.current + 18.dp
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            start = ScreenHorizontalPadding,
                            top = 18.dp,
                            end = ScreenHorizontalPadding,
                            bottom = bottomPadding,
                        ),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The header's action clears the whole history.
                        item { RecentSearchesHeader(viewModel) }
                        // Tapping an entry searches its exact stored text and returns to the "all"
                        // tab. Remove asks the view model to drop that one entry.
                        items(state.history) { item ->
                            RecentSearchRow(
                                text = item,
                                onClick = {
                                    viewModel.onQueryChange(item)
                                    viewModel.submit(item)
                                    selectedTab = "all"
                                },
                                onRemove = { viewModel.removeHistoryItem(item) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fixed-height genre tile in the genre's accentColor. The title is padded 110dp at the end to
 * leave the bottom-end corner free for optional artwork.
 */
@Composable
fun BrowseGenreCard(
    genre: BrowseGenre,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(18.dp)
    val background = Color(genre.accentColor)
    // clip comes before clickable, so the ripple stays inside the 18dp rounded shape.
    Surface(
        modifier = modifier
            .height(GenreCardHeight.dp)
            .clip(shape)
            .clickable(onClick = onClick),
        shape = shape,
        color = background,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // fillMaxSize plus padding keeps a long title inside the card, whose height is fixed
            // by GenreCardHeight.
            Text(
                text = genre.title,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 18.dp, top = 18.dp, end = 110.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                ),
            )
            // Null or blank artwork URLs skip the image. The title keeps its end padding either
            // way.
            if (genre.imageUrl.isNotBlank()) {
                // Only the top-start corner is rounded. The other corners fall on the card edge,
                // where the card's own clip shapes them.
                MediaArtwork(
                    artworkUrl = genre.imageUrl,
                    label = genre.title,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(62.dp)
                        .clip(RoundedCornerShape(topStart = 18.dp)),
                )
            }
        }
    }
}

/**
 * Loading placeholder: a fixed 4 by 2 grid of 8 pulsing cards, weighted like the real rows and
 * placed as a single item in the browse list.
 */
@Composable
fun GenreSkeletonGrid(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        repeat(4) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                repeat(2) {
                    GenreSkeletonCard(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun GenreSkeletonCard(modifier: Modifier) {
    // Every skeleton card runs its own transition. Alpha climbs from 0.35 to 0.7 over 700ms and
    // then reverses, so one full pulse takes 1400ms.
    val transition = rememberInfiniteTransition(label = "genre-skeleton")
    // Pulses the placeholder between dim and brighter while genres load.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "genre-skeleton-alpha",
    )
    // Only the background alpha animates, so the card's size never changes while it pulses.
    Box(
        modifier = modifier
            .height(GenreCardHeight.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(appSurfaceAlt.copy(alpha = alpha)),
    )
}

/** One result card: the artwork with the title and a subtitle or type label beside it. */
@Composable
fun SearchResultRow(summary: ContentSummary, onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable(onClick = onClick),
        shape = shape,
        color = appSurface,
    ) {
        val row = remember(summary) { SearchResultRowLambda(summary, 0) }
        row.content()
    }
}

/**
 * One history entry. Tapping the row runs onClick, while the trailing close button runs onRemove
 * as its own click target.
 */
@Composable
fun RecentSearchRow(
    text: String,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    // Clip comes before clickable so the ripple follows the 16dp rounding. The 2dp padding comes
    // after, inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(appSurfaceAlt),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Default.Search, contentDescription = null, tint = appMuted)
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        IconButton(onClick = onRemove) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FakeSearchBar(onClick: () -> Unit) {
    val sharedScope = LocalSearchSharedTransitionScope.current
    val animatedScope = LocalSearchAnimatedContentScope.current
    // Shares its bounds with the active search bar during the screen transition.
    val sharedModifier = if (sharedScope != null && animatedScope != null) {
        with(sharedScope) {
            Modifier.sharedElement(
                rememberSharedContentState(key = "search-bar"),
                animatedVisibilityScope = animatedScope,
            )
        }
    } else {
        Modifier
    }
    val shape = RoundedCornerShape(18.dp)
    // The shared-element modifier is applied before clip and clickable, so the animated bounds
    // follow the full bar.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .then(sharedModifier)
            .clip(shape)
            .clickable(onClick = onClick),
        shape = shape,
        color = Color.White,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = tx("search.3c708d", "برای جستجو بزنید"),
                modifier = Modifier.weight(1f),
                color = Color.Black,
                style = MaterialTheme.typography.titleMedium,
            )
            Box(
                modifier = Modifier
                    .size(58.dp)
                    .fillMaxHeight()
                    .background(appPrimary),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.Search, contentDescription = null, tint = Color.White)
            }
        }
    }
}

/**
 * Stateless text field. The caller owns the query, the focus requester and every action, and the
 * bar only reports edits, the keyboard's search action, back and clear.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ActiveSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onClear: () -> Unit,
    onSearch: () -> Unit,
    focusRequester: FocusRequester,
) {
    val sharedScope = LocalSearchSharedTransitionScope.current
    val animatedScope = LocalSearchAnimatedContentScope.current
    // Shares its bounds with the fake search bar during the screen transition.
    val sharedModifier = if (sharedScope != null && animatedScope != null) {
        with(sharedScope) {
            Modifier.sharedElement(
                rememberSharedContentState(key = "search-bar"),
                animatedVisibilityScope = animatedScope,
            )
        }
    } else {
        Modifier
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderBackButton(onClick = onBack)
        Surface(
            modifier = Modifier.weight(1f).then(sharedModifier),
            shape = RoundedCornerShape(18.dp),
            color = appSurfaceAlt,
            border = BorderStroke(1.dp, appBorder),
        ) {
                Row(
                    modifier = Modifier
                        .height(58.dp)
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // singleLine keeps the field on one row, matching the fixed 58dp height around
                    // it.
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(focusRequester),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                        textStyle = MaterialTheme.typography.titleMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                        ),
                        decorationBox = { inner ->
                            Box(
                                modifier = Modifier.padding(vertical = 16.dp),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // isBlank means the placeholder also shows for whitespace-only
                                // text. inner() is drawn after it in the Box, so the cursor and
                                // text sit on top.
                                if (query.isBlank()) {
                                    Text(
                                        text = tx("search.856e1b", "جستجو در Example Music"),
                                        style = MaterialTheme.typography.titleMedium,
                                        color = appMuted,
                                    )
                                }
                                inner()
                            }
                        },
                    )
                    // The clear button follows the same blank test, so it never appears while the
                    // placeholder is showing.
                    if (query.isNotBlank()) {
                        IconButton(onClick = onClear) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                }
            }
        }
    }
}

/**
 * Horizontal chip row. Selection is matched by key, and the selected chip gets the brand
 * background at 0.9 alpha and bold text.
 */
@Composable
fun SearchTabs(
    tabs: List<SearchTab>,
    selectedTab: String,
    onSelect: (String) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Tapping any chip, including the one already selected, reports its key. The caller
        // decides what changes.
        items(tabs) { tab ->
            val selected = selectedTab == tab.key
            Text(
                text = tab.label,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(if (selected) appPrimary.copy(alpha = 0.9f) else appSurfaceAlt)
                    .clickable { onSelect(tab.key) }
                    .padding(horizontal = 18.dp, vertical = 9.dp),
                color = if (selected) Color(0xFF101014) else Color(0xFFF7F7F8),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                ),
            )
        }
    }
}

/**
 * Muted message used for the empty and no-result states. Its size is fixed at 15sp over bodyLarge,
 * whatever the theme sets.
 */
@Composable
fun EmptyStateText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = appMuted,
        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp),
    )
}
