/*
 * Builds the Home feed screen in Jetpack Compose. HomeScreen collects the view model's UI state
 * and connectivity flows and picks one of three branches: a loading block, an error column, or
 * HomeLoadedScreen. The loaded screen wraps a LazyColumn in pull-to-refresh and lays out, in
 * order, an optional offline banner, an empty placeholder, one composable per feed section chosen
 * by its sectionType string, and a trailing ad. Hero sections become a looping, auto-advancing
 * HorizontalPager, banner sections become a tappable image, and every other type becomes a
 * horizontal ContentRail. Content, archive and artist taps are passed up through the callbacks
 * HomeScreen receives, scroll position is reported through onScrolledChange, and banner taps start
 * a view intent from here.
 */
package app.sydabex.com.feature.home

import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.ContentCard
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.OfflineBanner
import app.sydabex.com.ui.components.SectionHeader
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.ads.rememberAdPlacement
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.roundToInt

// Leaves part of the next hero card visible at the end edge.
private val PeekPageSize = object : PageSize {
    // Returns one page's width in pixels: 88% of the space left after one page gap, rounded.
    // Example: 400 px available and 16 px spacing give (400 - 16) * 0.88 = 337.92, so 338 px, and
    // the rest of the viewport shows the edge of the following page.
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
        ((availableSpace - pageSpacing) * 0.88f).roundToInt()
}

/**
 * Screen entry point. The view model defaults to a Hilt-provided instance, but a caller may pass
 * its own. The config value is only forwarded to the loaded screen.
 */
@Composable
fun HomeScreen(
    onContentClick:   (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive:    (ArchiveSeed) -> Unit,
    onOpenArtists:    () -> Unit,
    onScrolledChange: (Boolean) -> Unit,
    modifier:         Modifier      = Modifier,
    config:           HomeConfig,
    homeViewModel:    HomeViewModel = hiltViewModel(),
) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the lifecycle
    // is below STARTED and the last values stay in place.
    val state     by homeViewModel.uiState.collectAsStateWithLifecycle()
    val isOnline  by homeViewModel.isOnline.collectAsStateWithLifecycle()
    // This is copied into a local val because a delegated property cannot be smart-cast. The local
    // copy lets the error branch read error.message without a null check.
    val error = state.error

    // Order matters here. Loading wins over an error, and an error wins over the feed, so this
    // composable does not draw the feed while state.error is set.
    when {
        state.isLoading -> LoadingBlock(modifier)

        // The offline banner is stacked above the error block only when connectivity is lost. The
        // 88 dp top padding applies only to that banner.
        error != null -> Column(modifier = modifier.fillMaxSize()) {
            if (!isOnline) {
                OfflineBanner(
                    onRetry  = { homeViewModel.retryConnection() },
                    modifier = Modifier.padding(
                        start = ScreenHorizontalPadding,
                        top   = 88.dp,
                        end   = ScreenHorizontalPadding,
                    ),
                )
            }
            // weight(1f) gives the error block all the column height left below the banner, or the
            // full height when there is no banner. Both retry actions in this branch call
            // retryConnection.
            ErrorBlock(
                message   = error.message,
                onRetry   = { homeViewModel.retryConnection() },
                modifier  = Modifier.weight(1f),
            )
        }

        else -> HomeLoadedScreen(
            feed             = state.feed,
            config           = config,
            isRefreshing     = state.isRefreshing,
            isOffline        = !isOnline,
            onRefresh        = homeViewModel::refresh,
            onRetryNetwork   = homeViewModel::retryConnection,
            onContentClick   = onContentClick,
            onOpenArchive    = onOpenArchive,
            onOpenArtists    = onOpenArtists,
            onScrolledChange = onScrolledChange,
            modifier         = modifier,
        )
    }
}

// ── Loaded state ──────────────────────────────────────────────────────────────

@Composable
internal fun HomeLoadedScreen(
    feed:             HomeFeed,
    config:           HomeConfig,
    isRefreshing:     Boolean,
    isOffline:        Boolean,
    onRefresh:        () -> Unit,
    onRetryNetwork:   () -> Unit,
    onContentClick:   (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive:    (ArchiveSeed) -> Unit,
    onOpenArtists:    () -> Unit,
    onScrolledChange: (Boolean) -> Unit,
    modifier:         Modifier = Modifier,
) {
    // Read once per composition. It supplies the list's item spacing and its top and bottom
    // padding.
    val tokens = appTokens
    // The list state is hoisted here, not left inside LazyColumn, so that the scroll effect below
    // observes the same state the list uses.
    val listState = rememberLazyListState()
    // This is only handed to PullToRefreshBox. Whether the indicator shows is driven by
    // isRefreshing from the view model.
    val pullState = rememberPullToRefreshState()
    // One ad placement shared by the whole Home screen.
    val homeAd = rememberAdPlacement { it.home }

    // Reports whether the feed is scrolled away from the top.
    LaunchedEffect(listState) {
        // The flag turns true as soon as the first item scrolls by one pixel. It turns false only
        // back at offset 0 of item 0. distinctUntilChanged makes onScrolledChange fire only when
        // the flag flips, not on every scroll frame. The effect is keyed on listState, so it lives
        // as long as this list.
        snapshotFlow { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
            .distinctUntilChanged()
            .collect { onScrolledChange(it) }
    }

    // Dragging down calls onRefresh. The isRefreshing argument decides how long the indicator
    // stays, so it stays until the state reports false.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh    = onRefresh,
        modifier     = modifier
            .fillMaxSize()
            .background(appBackground),
        state        = pullState,
    ) {
        // The items come in a fixed order: offline banner, empty placeholder, sections, then the
        // ad. This list is the only scroll container, so the banner and the ad scroll with the
        // sections.
        LazyColumn(
            state                 = listState,
            modifier              = Modifier.fillMaxSize(),
            verticalArrangement   = Arrangement.spacedBy(tokens.spacing.xxl - tokens.spacing.xxs),
            contentPadding        = PaddingValues(top = tokens.spacing.huge, bottom = tokens.spacing.huge),
        ) {
            // The offline banner is a list item, not an overlay, so it scrolls away with the feed.
            // Its fixed key keeps item identity stable when it appears or disappears.
            if (isOffline) {
                item(key = "offline") {
                    OfflineBanner(
                        onRetry = onRetryNetwork,
                        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                    )
                }
            }

            // An empty feed, with neither featured items nor sections, shows the placeholder
            // besides the offline banner, if any, and the ad.
            if (feed.featured.isEmpty() && feed.sections.isEmpty()) {
                // The fixed key keeps the placeholder's identity separate from the positional keys
                // of the section items.
                item(key = "empty") {
                    EmptyHomeState(
                        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                    )
                }
            }

            // Sections have no explicit key, so they are tracked by position. sectionType is
            // matched exactly, and any other value, including "artists", falls through to
            // ContentRail. Heroes get autoPlay = !isRefreshing, so a running refresh switches them
            // to full-width poster pages.
            items(feed.sections) { section ->
                when (section.sectionType) {
                    "hero" -> HeroCarousel(
                        items    = section.items,
                        autoPlay = !isRefreshing,
                        onClick  = onContentClick,
                    )
                    "banner" -> HomeBanner(
                        section  = section,
                        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                    )
                    else -> ContentRail(
                        section         = section,
                        onItemClick     = onContentClick,
                        onSectionAction = onOpenArchive,
                        onOpenArtists   = onOpenArtists,
                    )
                }
            }

            // The ad item is added unconditionally and always comes last, even when the feed is
            // empty or offline.
            item(key = "home-ad") {
                NativeAdBlock(
                    placement = homeAd,
                    modifier  = Modifier.padding(horizontal = ScreenHorizontalPadding),
                )
            }
        }
    }
}

/**
 * Draws nothing when the message is blank, even if the title has text. modifier has no default, so
 * every caller must pass one.
 */
@Composable
fun AnnouncementCard(
    title:    String,
    message:  String,
    modifier: Modifier,
) {
    if (message.isBlank()) return

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(20.dp),
        color    = appSurface.copy(alpha = 0.82f),
    ) {
        Column(
            modifier            = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text       = title,
                style      = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text  = message,
                style = MaterialTheme.typography.bodyMedium,
                color = appMuted,
            )
        }
    }
}

/**
 * Static placeholder with two centered lines of text on a translucent, bordered surface. The texts
 * are literals passed straight to Text, not through tx like the other labels here.
 */
@Composable
internal fun EmptyHomeState(modifier: Modifier = Modifier) {
    Surface(
        modifier      = modifier.fillMaxWidth(),
        shape         = RoundedCornerShape(22.dp),
        color         = appSurface.copy(alpha = 0.72f),
        border        = BorderStroke(1.dp, appBorder),
    ) {
        Column(
            modifier            = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "محتوای خانه در دسترس نیست",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                "لطفاً بعداً دوباره تلاش کنید.",
                style = MaterialTheme.typography.bodySmall,
                color = appMuted,
                textAlign = TextAlign.Center,
            )
        }
    }
}

// ── Hero section (dynamic auto-playing carousel) ──────────────────────────────

@Composable
fun HeroCarousel(
    items:    List<ContentSummary>,
    autoPlay: Boolean,
    onClick:  (ContentSummary, List<ContentSummary>) -> Unit,
) {
    // Looping and auto-advance are used only with two or more items. With one item or none, the
    // pager has exactly items.size pages and stays put.
    val autoScroll = items.size > 1
    // Start from a "virtual" middle page so the user can swipe in either direction.
    val initialPage = remember(items.size) {
        if (autoScroll) {
            // Example: Int.MAX_VALUE / 2 is 1073741823, and with 5 items the remainder is 3. The
            // start page is then 1073741820, a multiple of 5, so page % 5 maps it to the first
            // item. The remainder is taken only when items.size > 1, so an empty list never
            // divides by zero.
            val base = Int.MAX_VALUE / 2
            base - (base % items.size)
        } else 0
    }
    // For looping carousels, the page-count lambda returns Int.MAX_VALUE. Together with the middle
    // start page, this leaves about a billion pages of swiping in each direction.
    val pagerState = rememberPagerState(initialPage = initialPage) {
        if (autoScroll) Int.MAX_VALUE else items.size
    }

    // The effect is keyed on items.size, so the loop restarts when the list length changes. delay
    // is cancellable, so leaving composition stops the loop. autoPlay does not gate this loop; it
    // only selects the page layout below.
    LaunchedEffect(items.size) {
        if (!autoScroll) return@LaunchedEffect
        while (true) {
            delay(5_000L)
            // Each tick moves one page forward from whatever page is current, so a manual swipe
            // just shifts where the next step starts. Example: from page 1073741820, the next tick
            // goes to 1073741821, which is item 1 of 5.
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
            )
        }
    }

    // Peek mode needs autoPlay and at least two items. Otherwise each page fills the width inside
    // the screen padding and shows a poster card.
    val peekedCarousel = autoPlay && items.size > 1
    HorizontalPager(
        state               = pagerState,
        contentPadding      =
            if (peekedCarousel) {
                // Peek mode has no start padding and 14 dp at the end. That end padding works
                // together with PeekPageSize and the 16 dp spacing below.
                PaddingValues(start = 0.dp, top = 0.dp, end = 14.dp, bottom = 0.dp)
            } else {
                PaddingValues(horizontal = ScreenHorizontalPadding)
            },
        pageSize            =
            if (peekedCarousel) {
                PeekPageSize
            } else {
                PageSize.Fill
            },
        pageSpacing         = if (peekedCarousel) 16.dp else 12.dp,
        verticalAlignment   = Alignment.Top,
    ) { page ->
        val item = items[page % items.size]
        // Measures how far this page is from the settled position: currentPage - page, plus the
        // drag fraction. Each virtual page maps back to a real item through page % items.size.
        // Example: currentPage 10 with fraction 0.3 gives 0.3 for page 10 and -0.7 for page 11, so
        // only page 10 passes the |offset| < 0.5 test.
        val pageOffset = (
            (pagerState.currentPage - page) +
                pagerState.currentPageOffsetFraction
            )
        if (peekedCarousel) {
            // Only the card that passes the offset test gets the slow zoom. Its neighbours render
            // at scale 1.
            PeekHeroCard(
                item = item,
                isCurrent = kotlin.math.abs(pageOffset) < 0.5f,
                onClick = { onClick(item, items) },
            )
        } else {
            // Both card types pass the tapped item together with the whole items list, so the
            // handler gets the carousel as context.
            HomePosterCard(
                item    = item,
                onClick = { onClick(item, items) },
            )
        }
    }
}

// ── Premium poster card ───────────────────────────────────────────────────────

@Composable
internal fun HomePosterCard(
    item:    ContentSummary,
    onClick: () -> Unit,
) {
    // Fixed 152 x 224 dp card. The square artwork takes 152 dp and the 8 dp gap follows, which
    // leaves 64 dp for the title and hint lines.
    Column(
        modifier            = Modifier
            .size(152.dp, 224.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The box clip uses the same 14 dp radius that is passed to Artwork, so the square frame
        // and the image corners match.
        Box(
            modifier         = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Artwork(
                url = item.imageUrl,
                modifier = Modifier.fillMaxSize(),
                cornerRadius = 14.dp,
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text       = item.title,
                style      = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color      = MaterialTheme.colorScheme.onBackground,
                maxLines   = 2,
                overflow   = TextOverflow.Ellipsis,
            )

            // The hint falls back only when subtitle is blank. The checks run in order, so type
            // wins over isCollection. Example: a blank-subtitle item of type "playlist" with
            // isCollection true gets the playlist label, not the collection one. Each label comes
            // from tx with a key and a literal.
            val hint = item.subtitle.ifBlank {
                when {
                    item.type == "artist" -> tx("home.fa7d27", "هنرمند")
                    item.type == "playlist" -> tx("home.42c80e", "پلی\u200cلیست")
                    item.isCollection -> tx("home.0822da", "آلبوم و مجموعه")
                    else -> tx("home.8cba64", "موزیک")
                }
            }

            // The hint is capped at one line with an ellipsis, so long subtitles cannot push the
            // card past its fixed height.
            Text(
                text     = hint,
                style    = MaterialTheme.typography.bodySmall,
                color    = appMuted,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
internal fun PeekHeroCard(
    item: ContentSummary,
    isCurrent: Boolean,
    onClick: () -> Unit,
) {
    // The scale moves linearly from 1 to 1.1 over 9 s and then back, giving an 18 s cycle. Every
    // PeekHeroCard runs its own transition, but only the current card applies the value.
    val kenBurnsScale = rememberInfiniteTransition(label = "peekHeroKenBurns").animateFloat(
        initialValue = 1f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 9000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "peekHeroKenBurnsScale",
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The 16:9 frame is clipped to 18 dp corners. This keeps the artwork, when zoomed up to
        // 1.1x, inside the rounded frame instead of spilling over the text below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Uses coverUrl first and falls back to imageUrl when the cover is blank.
            Artwork(
                url = item.coverUrl.ifBlank { item.imageUrl },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // The animated value is read inside the graphicsLayer block, so each frame
                        // updates the layer without recomposing the card. When isCurrent turns
                        // false, the scale snaps to 1 with no easing.
                        val scale = if (isCurrent) kenBurnsScale.value else 1f
                        scaleX = scale
                        scaleY = scale
                    },
                cornerRadius = 18.dp,
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank subtitle is replaced with a tx label instead of leaving the second line
            // empty.
            Text(
                text = item.subtitle.ifBlank { tx("home.00699d", "خواننده نامشخص") },
                style = MaterialTheme.typography.bodyMedium,
                color = appMuted,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// ── Banner ───────────────────────────────────────────────────────────────────

@Composable
fun HomeBanner(
    section: ContentSection,
    modifier: Modifier = Modifier,
) {
    // The context is captured during composition so the click lambda below can start an activity
    // with it.
    val context = LocalContext.current
    val hasText = section.title.isNotBlank()
    // Without a link, the banner gets the empty Modifier, so it has no click handling and no
    // ripple.
    val hasLink = section.bannerLinkUrl.isNotBlank()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .then(
                if (hasLink) {
                    Modifier.clickable {
                        // The URL is parsed only when the banner is tapped. FLAG_ACTIVITY_NEW_TASK
                        // is added to the view intent before it is started.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(section.bannerLinkUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // ActivityNotFoundException is caught and ignored. If no installed app can
                        // open the link, the tap does nothing instead of crashing.
                        try {
                            context.startActivity(intent)
                        } catch (_: ActivityNotFoundException) {
                        }
                    }
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillWidth scales the image to the banner width, so the image's own aspect ratio sets the
        // banner's height.
        Artwork(
            url = section.bannerImageUrl,
            modifier = Modifier.fillMaxWidth(),
            cornerRadius = 22.dp,
            contentScale = ContentScale.FillWidth,
        )

        // The gradient and the text appear only when the title has text. A subtitle without a
        // title shows nothing over the image.
        if (hasText) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background.copy(alpha = 0.85f),
                            ),
                        ),
                    ),
            )
            // The text sits at the bottom start corner, drawn after the gradient so it lies on
            // top. The title is capped at one line and the subtitle at two.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    text = section.title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (section.subtitle.isNotBlank()) {
                    Text(
                        text = section.subtitle,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.84f),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

// ── Content rail ──────────────────────────────────────────────────────────────

@Composable
fun ContentRail(
    section:         ContentSection,
    onItemClick:     (ContentSummary, List<ContentSummary>) -> Unit,
    onSectionAction: (ArchiveSeed) -> Unit,
    onOpenArtists:   () -> Unit,
) {
    // An empty section draws nothing, header included, so no header appears without cards under
    // it.
    if (section.items.isEmpty()) return

    val isArtistSection = section.sectionType == "artists"
    // A view-all action exists for the artists type or when the section has filters. Example: a
    // non-artist section with an empty filter list gets neither an action label nor a callback.
    val hasAction       = isArtistSection || section.filters.isNotEmpty()

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The artists section opens the artists screen. Other sections open their archive, seeded
        // with their title and filters.
        val onViewAll: (() -> Unit)? = when {
            // remember is keyed on onSectionAction and section, so the same opener instance is
            // reused across recompositions until one of those changes.
            !hasAction -> null
            isArtistSection -> onOpenArtists
            else            -> remember(onSectionAction, section) { SectionArchiveOpener(onSectionAction, section, 0) }
        }

        // With no action, the header gets an empty label and a null callback together.
        SectionHeader(
            title    = section.title,
            subtitle = section.subtitle,
            actionLabel = if (hasAction) tx("home.5eda79", "نمایش بیشتر") else "",
            onAction = onViewAll,
            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
        )
        LazyRow(
            contentPadding        = PaddingValues(horizontal = ScreenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cards have no keys, so they are tracked by position. Each tap passes the tapped item
            // along with the full section list, and long clicks are turned off.
            items(section.items) { item ->
                ContentCard(item = item, onLongClick = null, onClick = { onItemClick(item, section.items) })
            }
        }
    }
}
