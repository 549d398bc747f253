/*
 * Shows a paged archive list and a tabbed variant in which each tab is one page of a
 * HorizontalPager. Both screens collect view-model UI state and liked track ids, and they derive
 * the now-playing info from the PlayerController snapshot. They build an optional play-all action
 * for the top bar and pass items to ArchiveList. ArchiveList renders rows with pull-to-refresh,
 * load-more footers and long-press option sheets. Paging starts when the last visible row reaches
 * the end of the loaded items. The tab switcher draws the labels twice, clipped outside and then
 * inside a sliding indicator, so label color changes exactly at the indicator edge.
 */
package app.sydabex.com.feature.archive

import android.content.Intent
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.ArchiveConfig
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.player.toPageQueueTrack
import app.sydabex.com.core.text.tx
import app.sydabex.com.core.time.toPersianDigits
import app.sydabex.com.ui.components.AddToPlaylistSheet
import app.sydabex.com.ui.components.ContentOptionsSheet
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.MusicRow
import app.sydabex.com.ui.components.rememberSkeletonShimmer
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Shape of the tab track and its indicator; a 999dp radius is far larger than the 40dp height, so
 * the corners fill completely and both ends are fully round.
 */
val ArchiveTabShape = RoundedCornerShape(999.dp)
/**
 * Height of the row inside the track that holds the indicator and the labels.
 */
val ArchiveTabHeight = 40.dp
/**
 * Applied as padding after the track background, so the indicator sits this far inside the track
 * edge.
 */
val ArchiveTabInset = 4.dp

/**
 * Single-list archive screen: the view model supplies the items and paging flags, and the list,
 * skeleton or error block is chosen from that state.
 */
@Composable
fun ArchiveScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, Int) -> Unit,
    onArtistClick: (String) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    config: ArchiveConfig,
    viewModel: ArchiveViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val likedTrackIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // A State rather than a plain value; reading .value below lets the row highlight and the play
    // button follow playback changes.
    val nowPlaying = rememberArchiveNowPlaying(playerController)

    // با رسیدن به انتهای لیست، صفحه‌ی بعدی بارگذاری می‌شود.
    LaunchedEffect(listState, state.items.size, state.hasNextPage, state.isLoadingMore) {
        // Emits -1 when nothing is visible. The effect's keys restart the collection whenever
        // size, hasNextPage or isLoadingMore change, so the captured state is current. Example:
        // with 20 items, lastIndex is 19, and seeing row 19 calls loadNextPage. With an empty
        // list, lastIndex is -1, and -1 >= -1 also triggers a load when hasNextPage is set.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .collect { lastVisible ->
                if (state.hasNextPage && !state.isLoadingMore && lastVisible >= state.items.lastIndex) {
                    // The isLoadingMore check keeps this from calling again while the view model
                    // reports a load in progress.
                    viewModel.loadNextPage()
                }
            }
    }

    Column(modifier.fillMaxSize().background(appBackground).navigationBarsPadding(), Arrangement.Top, Alignment.Start) {
        // Returns null when no item converts to a queue track, so the play button is hidden even
        // when config allows it.
        val playAction = rememberArchivePlayAction(
            items = state.items,
            title = state.title,
            nowPlaying = nowPlaying.value,
            controller = playerController,
            onContentClick = onContentClick,
        )
        // Tapping the title scrolls back to the first row; the play button needs both
        // config.playButtonVisible and a non-null action.
        ArchiveTopBar(
            title = state.title,
            onBack = onBack,
            onTitleClick = { scope.launch { listState.animateScrollToItem(0) } },
            playAction = playAction.takeIf { config.playButtonVisible },
        )
        // Branch order matters. Initial loading always shows the skeleton. A screen error replaces
        // the list only when there are no items yet. Otherwise the list is shown, and only
        // loadMoreError reaches its footer.
        when {
            state.isLoading -> ArchiveLoadingList()
            state.error != null && state.items.isEmpty() -> ErrorBlock(state.error.orEmpty(), Modifier.fillMaxSize(), onRetry = viewModel::refresh)
            else -> ArchiveList(state.items, state.title, listState, likedTrackIds, config.likedBadgeVisible, nowPlaying.value, playerController, onContentClick, onArtistClick, viewModel::toggleFavorite, onDownload, onBack, state.isRefreshing, viewModel::refresh, state.isLoadingMore, state.loadMoreError, viewModel::retryLoadMore)
        }
    }
}

/** صفحه‌ی آرشیو با چند تب برای صفحات Browse. */
@Composable
fun BrowseArchiveTabsScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, Int) -> Unit,
    onArtistClick: (String) -> Unit,
    onDownload: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier = Modifier,
    config: ArchiveConfig,
    viewModel: BrowseArchiveTabsViewModel = hiltViewModel(),
) {
    // State holds the tab list, the active tab key and a per-tab state map keyed by tab key.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val likedTrackIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    // indexOfFirst gives -1 when the active key is not among the tabs, and coerceAtLeast turns
    // that into page 0.
    val startIndex = state.tabs.indexOfFirst { it.key == state.activeTabKey }.coerceAtLeast(0)
    // initialPage is used only when the pager state is first created; the page-count lambda reads
    // the current tab list on each call.
    val pagerState = rememberPagerState(initialPage = startIndex) { state.tabs.size }
    val scope = rememberCoroutineScope()
    // هر تب وضعیت اسکرول جداگانه‌ی خود را دارد.
    val tabListStates = state.tabs.map { tab -> key(tab.key) { rememberLazyListState() } }
    val nowPlaying = rememberArchiveNowPlaying(playerController)

    // snapshotFlow emits the current page at once and then on every change, so the view model
    // hears the starting page too. The effect restarts when the tab list changes.
    LaunchedEffect(pagerState, state.tabs) {
        snapshotFlow { pagerState.currentPage }.collect { page -> viewModel.onTabChanged(page) }
    }

    // اگر تعداد تب‌ها کم شود، صفحه‌ی فعلی پیجر در محدوده نگه داشته می‌شود.
    LaunchedEffect(pagerState) {
        // Example: with four tabs and the pager on page 3, a drop to two tabs gives count 2, and
        // the pager jumps to page 1.
        snapshotFlow { pagerState.pageCount }.collect { count ->
            if (count > 0 && pagerState.currentPage >= count) pagerState.scrollToPage(count - 1)
        }
    }

    Column(modifier.fillMaxSize().background(appBackground).navigationBarsPadding(), Arrangement.Top, Alignment.Start) {
        // The play action follows the view model's active tab key, not the pager position. The tab
        // label is its title, so "now playing" matching is per label.
        val activeTab = state.tabs.firstOrNull { it.key == state.activeTabKey }
        val playAction = activeTab?.let { tab ->
            val items = state.tabStates[tab.key]?.items.orEmpty()
            rememberArchivePlayAction(items, tab.label, nowPlaying.value, playerController, onContentClick)
        }
        // The title tap scrolls the list of the pager's current page; getOrNull yields no scroll
        // when that page has no list state.
        ArchiveTopBar(
            title = state.title,
            onBack = onBack,
            onTitleClick = { scope.launch { tabListStates.getOrNull(pagerState.currentPage)?.animateScrollToItem(0) } },
            playAction = playAction.takeIf { config.playButtonVisible },
        )
        // A tap tells the view model at once and then animates the pager. currentPage changes
        // during the animation, so the pager effect above may report more pages on the way.
        ArchiveTabSwitcher(state.tabs, pagerState) { index ->
            viewModel.onTabChanged(index)
            scope.launch { pagerState.animateScrollToPage(index) }
        }

        // Pages are keyed by tab key, so a page keeps its identity when tabs are added or removed
        // around it.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), key = { page -> state.tabs[page].key }) { page ->
            val tab = state.tabs[page]
            // Null until the view model has created state for this tab.
            val tabState = state.tabStates[tab.key]

            // Every tab shares the view model's refresh, favorite toggle and load-more retry. A
            // fixed false is passed for isRefreshing, so the pull indicator never shows as
            // refreshing here.
            when {
                // اولین ورود به هر تب تا رسیدن لیست، skeleton نشان می‌دهد.
                tabState == null || tabState.isLoading -> ArchiveLoadingList()

                // As on the single screen, an error replaces the page only when the tab has no
                // items.
                tabState.errorMessage != null && tabState.items.isEmpty() -> ErrorBlock(tabState.errorMessage, Modifier.fillMaxSize(), onRetry = viewModel::refresh)

                else -> ArchiveList(tabState.items, tab.label, tabListStates[page], likedTrackIds, config.likedBadgeVisible, nowPlaying.value, playerController, onContentClick, onArtistClick, viewModel::toggleFavorite, onDownload, onBack, false, viewModel::refresh, tabState.isLoadingMore, tabState.loadMoreError, viewModel::retryLoadMore)
            }
        }
    }
}

/**
 * Scrolling list of music rows with pull-to-refresh, paging footers, a long-press options sheet
 * and an add-to-playlist sheet. Each sheet is driven by its own nullable item.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArchiveList(
    items: List<ContentSummary>,
    title: String,
    listState: LazyListState,
    likedTrackIds: Set<String>,
    likedBadgeVisible: Boolean,
    nowPlaying: ArchiveNowPlaying,
    controller: PlayerController,
    onContentClick: (ContentSummary, Int) -> Unit,
    onArtistClick: (String) -> Unit,
    onToggleFavorite: (ContentSummary) -> Unit,
    onDownloadRequested: (ContentSummary) -> Unit,
    onBack: () -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    isLoadingMore: Boolean,
    loadMoreError: String?,
    onRetryLoadMore: () -> Unit,
) {
    // The item whose options sheet is open; null keeps the sheet hidden.
    var selected by remember { mutableStateOf<ContentSummary?>(null) }
    // Set from the options sheet to open the playlist sheet for that item.
    var playlistTarget by remember { mutableStateOf<ContentSummary?>(null) }
    // Skipping the partial state makes the options sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // derivedStateOf recomposes only when the boolean flips. A list still showing part of row 0
    // counts as not scrolled.
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // دکمه‌ی بازگشت ابتدا لیست را به بالا می‌برد و سپس از صفحه خارج می‌شود.
        BackHandler {
            // Back first scrolls a scrolled list to the top; a second back, from the top, calls
            // onBack.
            if (isScrolled) scope.launch { listState.animateScrollToItem(0) } else onBack()
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // Keys come from item.id, and lazy lists require unique keys, so ids must not repeat
            // within items. Collections are never marked active. The id is compared with the
            // player's media id as a string, and the global isPlaying goes to every row.
            itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
                MusicRow(
                    item = item,
                    liked = likedTrackIds.contains(item.id.toString()),
                    favoriteBadgeVisible = likedBadgeVisible,
                    isPlaying = nowPlaying.isPlaying,
                    isActive = !item.isCollection && nowPlaying.mediaId == item.id.toString(),
                    onClick = { onContentClick(item, index) },
                    onLongClick = { selected = item },
                )
            }
            // A spinner row appended after the items while the next page loads.
            if (isLoadingMore) {
                item {
                    Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
            // Shown independently of the spinner, so both footers appear if both flags are set.
            loadMoreError?.let { message ->
                item { LoadMoreErrorFooter(message = message, onRetry = onRetryLoadMore) }
            }
        }
    }

    // The subtitle and liked flag are recomputed on each composition, so the sheet reflects
    // favorite toggles made while it is open.
    selected?.let { item ->
        val subtitle = item.archiveSubtitle()
        val isLiked = likedTrackIds.contains(item.id.toString())
        // The positional lambdas are, in order: dismiss, favorite toggle, download, share and
        // add-to-playlist. Artist ids are turned into strings for navigation. Add-to-queue does
        // nothing when the item cannot be converted to a queue track.
        ContentOptionsSheet(
            item.title,
            subtitle,
            item.imageUrl,
            isLiked,
            sheetState,
            { selected = null },
            { onToggleFavorite(item) },
            { onDownloadRequested(item) },
            {
                // Only the item title is shared as plain text.
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, item.title)
                }
                // A chooser with no title lets the user pick the app that receives the text.
                context.startActivity(Intent.createChooser(send, null))
            },
            { playlistTarget = item },
            onViewArtist = { onArtistClick(item.ownerId.toString()) },
            artists = item.artistCredits,
            onOpenArtist = { artist -> onArtistClick(artist.id.toString()) },
            onAddToQueue = { item.toPageQueueTrack()?.let { controller.enqueue(it) } },
            containerColor = appSurface,
            contentColor = MaterialTheme.colorScheme.onSurface,
            mutedColor = appMuted,
        )
    }

    // Clearing playlistTarget on dismiss closes this sheet; it does not touch the options sheet's
    // state.
    playlistTarget?.let { item ->
        AddToPlaylistSheet(item.id, item.title, { playlistTarget = null }, appSurface, MaterialTheme.colorScheme.onSurface, null)
    }
}

/**
 * Header row: back button, a single-line title that fills the remaining width, and an optional
 * round play/pause button.
 */
@Composable
fun ArchiveTopBar(
    title: String,
    onBack: () -> Unit,
    onTitleClick: () -> Unit,
    playAction: ArchivePlayAction?,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderBackButton(onBack)
        // The title is a click target with an accessibility click label from tx. Long titles are
        // cut to one line with an ellipsis.
        Text(title, Modifier.weight(1f).clip(RoundedCornerShape(8.dp)).clickable(onClickLabel = tx("archive.1e1121", "بازگشت به بالا"), onClick = onTitleClick), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // No play button is drawn when the caller passes a null action.
        if (playAction != null) {
            Surface(onClick = playAction.onClick, modifier = Modifier.size(40.dp), shape = CircleShape, color = appPrimary) {
                Box(contentAlignment = Alignment.Center) {
                    // Pause is shown while this list's queue is playing; otherwise the icon is
                    // play.
                    Icon(
                        if (playAction.isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Segmented tab control whose indicator follows the pager's fractional position.
 */
@Composable
fun ArchiveTabSwitcher(
    tabs: List<BrowseArchiveTab>,
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
) {
    // With no tabs nothing is drawn, which also keeps tabCount from being zero in the divisions
    // below.
    if (tabs.isEmpty()) return
    val haptics = LocalAppHaptics.current
    val tabCount = tabs.size
    // A lambda, so layout and draw read the pager position directly without recomposition.
    // Example: on page 1, dragged 30% toward page 2, it gives 1.3.
    val progress: () -> Float = remember(pagerState) { { pagerState.currentPage + pagerState.currentPageOffsetFraction } }
    // targetPage switches to the destination when a scroll starts, so the selected label changes
    // before the indicator arrives.
    val selectedIndex = pagerState.targetPage

    Box(
        Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .clip(ArchiveTabShape)
            .background(appSurface)
            .padding(ArchiveTabInset)
            .height(ArchiveTabHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // نشانگر تب فعال به عرض یک تب که همراه با پیجر جابه‌جا می‌شود.
        Box(
            Modifier
                .fillMaxHeight()
                .layout { measurable, constraints ->
                    val segmentWidth = constraints.maxWidth / tabCount
                    // Integer division: with maxWidth 900px and 4 tabs, each segment is 225px, and
                    // the indicator is measured at exactly that width.
                    val placeable = measurable.measure(constraints.copy(minWidth = segmentWidth, maxWidth = segmentWidth))
                    layout(constraints.maxWidth, placeable.height) {
                        // Example: 225 × 1.3 = 292.5, rounded to 293. placeRelative mirrors x in
                        // right-to-left layouts.
                        placeable.placeRelative((segmentWidth * progress()).roundToInt(), 0)
                    }
                }
                .fillMaxWidth()
                .background(appPrimary, ArchiveTabShape),
        )
        // لایه‌ی برچسب‌های عادی؛ زیر نشانگر رسم نمی‌شود.
        ArchiveTabLabels(
            tabs = tabs,
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier.matchParentSize().drawWithContent {
                // clipRect uses absolute coordinates, so right-to-left is mirrored here by hand.
                // With width 900, segment 225 and offset 292.5, left = 900 − 225 − 292.5 = 382.5.
                val segmentWidth = size.width / tabCount
                val offset = segmentWidth * progress()
                val left = if (layoutDirection == LayoutDirection.Rtl) size.width - segmentWidth - offset else offset
                // Difference clipping removes the indicator's area, so the normal-color labels are
                // not drawn where the indicator is.
                clipRect(left = left, right = left + segmentWidth, clipOp = ClipOp.Difference) {
                    this@drawWithContent.drawContent()
                }
            },
            selectedIndex = selectedIndex,
            onTabSelected = { index ->
                if (index != selectedIndex) {
                    // Reselecting the current tab gives no haptic tick and no callback.
                    haptics.tick()
                    onTabSelected(index)
                }
            },
        )
        // لایه‌ی برچسب‌های روی نشانگر؛ فقط داخل نشانگر رسم می‌شود.
        ArchiveTabLabels(
            tabs = tabs,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier.matchParentSize().clearAndSetSemantics { }.drawWithContent {
                val segmentWidth = size.width / tabCount
                val offset = segmentWidth * progress()
                val left = if (layoutDirection == LayoutDirection.Rtl) size.width - segmentWidth - offset else offset
                // The default Intersect clip draws these on-primary labels only inside the
                // indicator.
                clipRect(left = left, right = left + segmentWidth) {
                    this@drawWithContent.drawContent()
                }
            },
        )
    }
}

/**
 * Row of equal-weight label cells that line up with the indicator segments; the cells are
 * selectable only when a callback is given.
 */
@Composable
fun ArchiveTabLabels(
    tabs: List<BrowseArchiveTab>,
    color: Color,
    modifier: Modifier,
    selectedIndex: Int = -1,
    onTabSelected: ((Int) -> Unit)? = null,
) {
    Row(modifier, Arrangement.Start, Alignment.Top) {
        // The clip and the selectable with Role.Tab are added only on the interactive layer; the
        // overlay layer gets plain cells.
        tabs.forEachIndexed { index, tab ->
            val tabModifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .run { if (onTabSelected == null) this else clip(ArchiveTabShape).selectable(selected = index == selectedIndex, role = Role.Tab) { onTabSelected(index) } }

            Box(tabModifier, contentAlignment = Alignment.Center) {
                Text(
                    tab.label,
                    color = color,
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }
        }
    }
}

/**
 * Skeleton list shown while a list first loads; user scrolling is turned off because the rows are
 * placeholders.
 */
@Composable
fun ArchiveLoadingList() {
    val shimmer = rememberSkeletonShimmer(MaterialTheme.colorScheme.onBackground)
    // فاصله‌ی پایین لیست، ارتفاع نوار پایینی برنامه را هم در بر می‌گیرد.
    val listBottomInset = 24.dp + LocalBottomChromeInset.current

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = listBottomInset),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        userScrollEnabled = false,
    ) {
        // A fixed ten compact placeholder rows share one shimmer.
        items(10) { ArchiveLoadingItem(shimmer, compact = true) }
    }
}

/**
 * Footer for a failed page load: the message above a retry button.
 */
@Composable
fun LoadMoreErrorFooter(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(text = message, color = appMuted, style = MaterialTheme.typography.bodyMedium)
        // The retry button shows only an icon and has no content description.
        TextButton(onClick = onRetry) { Icon(Icons.Rounded.Refresh, contentDescription = null) }
    }
}


/**
 * Builds the top-bar play action for a list, or null when nothing in it can be queued.
 */
@Composable
fun rememberArchivePlayAction(
    items: List<ContentSummary>,
    title: String,
    nowPlaying: ArchiveNowPlaying,
    controller: PlayerController,
    onContentClick: (ContentSummary, Int) -> Unit,
): ArchivePlayAction? {
    // Recomputed only when a different items list instance arrives.
    val playableItems = remember(items) {
        items.filter { item ->
            item.toPageQueueTrack() != null
        }
    }

    if (playableItems.isEmpty()) {
        return null
    }
    // A list counts as active when the player's source is a page queue with the same title, so two
    // lists sharing a title are treated as one.
    val active = nowPlaying.sourceType == "page_queue" && nowPlaying.sourceTitle == title
    val isPlaying = active && nowPlaying.isPlaying
    // Remembered by these keys, so the lambda is rebuilt when the active flag, the controller, the
    // callback, the playable list or the title changes.
    val onClick: () -> Unit = remember(active, controller, onContentClick, playableItems, title) {
        {
            if (active) {
                // Active lists only pause or resume, and the queue is kept.
                controller.togglePlayback()
            } else {
                // Otherwise the whole playable list starts from its first track at position zero,
                // tagged so the active check above matches later.
                controller.playCollection(
                    title = title,
                    tracks = playableItems.mapNotNull { it.toPageQueueTrack() },
                    startIndex = 0,
                    sourceType = "page_queue",
                    startPositionMs = 0,
                )
            }
        }
    }
    // isPlaying is true only when this list is active and the player is playing.
    return ArchivePlayAction(onClick, isPlaying)
}


/**
 * Builds a row subtitle from a type label, a track count and an owner text, joined by " • ".
 */
fun ContentSummary.archiveSubtitle(): String {
    // Falls back to the owner name when the subtitle is blank.
    val primary = subtitle.ifBlank { ownerName }
    // Only collections with a positive trackCount get a count, shown in Persian digits. For
    // anything else this part is empty.
    val count = trackCount.takeIf { isCollection && it > 0 }?.let { tx("archive.a1ae84", "{count} قطعه", "count" to it.toString().toPersianDigits()) }.orEmpty()
    // Known types are matched ignoring case. Unknown types fall back to the album label for
    // collections and the music label otherwise.
    val typeLabel = when {
        type.equals("single", ignoreCase = true) -> tx("archive.e7a923", "تک آهنگ")
        type.equals("album", ignoreCase = true) -> tx("archive.b9699f", "آلبوم")
        type.equals("playlist", ignoreCase = true) -> tx("archive.42c80e", "پلی\u200cلیست")
        type.equals("artist", ignoreCase = true) -> tx("archive.fa7d27", "هنرمند")
        else -> if (isCollection) tx("archive.b9699f", "آلبوم") else tx("archive.8cba64", "موزیک")
    }
    // Blank parts are dropped. Example: a collection with 12 tracks and a blank subtitle yields
    // album label • 12-track count • owner name, with no empty separators.
    return listOf(typeLabel, count, primary).filter { it.isNotBlank() }.joinToString(" • ")
}

/**
 * Narrows the player snapshot to the four fields these screens use.
 */
@Composable
fun rememberArchiveNowPlaying(controller: PlayerController): State<ArchiveNowPlaying> {
    // Collected with the lifecycle, so updates stop while the screen is below the started state.
    val snapshot by controller.snapshot.collectAsStateWithLifecycle()
    // Remembered once. The calculation reads the collected snapshot State, so the derived value
    // follows each new player snapshot.
    return remember {
        derivedStateOf {
            ArchiveNowPlaying(
                mediaId = snapshot.currentMediaId,
                sourceType = snapshot.sourceType,
                sourceTitle = snapshot.sourceTitle,
                isPlaying = snapshot.isPlaying,
            )
        }
    }
}
