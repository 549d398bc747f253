/*
 * Builds the app shell's bottom chrome and its root top bar, and holds the helpers the navigation
 * graph uses to move between routes. AppChrome stacks an optional mini player over AppTabBar,
 * which hands the tabs to one of four tab bars chosen by TabBarStyle; every bar marks a tab as
 * selected by comparing the current route with the tab's route. RootDestination lays a top bar
 * over a root page, and RootTopAppBar fades its background in as scroll progress rises.
 * navigatePushed and navigateToTopLevel wrap NavHostController calls, and routeKey strips query
 * strings so the transition checks compare routes without their arguments.
 * showDownloadStartedNotice uses the two top-level notice fields to collapse repeated snackbars.
 */
package app.sydabex.com.ui.navigation

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.text.AppTexts
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.GlobalBottomSheetAlertAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.MiniPlayerBar
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.AppPalettes
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.brandPrimary
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

// Minimum time between two identical download notices.
private const val DOWNLOAD_SNACK_COOLDOWN_MS = 2_000L
/**
 * Process-wide state shared by every call to showDownloadStartedNotice.
 */
var lastDownloadNotice: String? = null
/**
 * Epoch milliseconds of the last notice that was shown or suppressed. It starts at 0 while the
 * stored notice is null, so the first notice never matches and is always shown.
 */
var lastDownloadNoticeAt = 0L

/**
 * A damping ratio of 1 gives no overshoot. The same stiffness keeps the slide and fade in step.
 */
val PushSlideSpec = spring(dampingRatio = 1f, stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold)
/**
 * The Float spring for fades. It uses the same damping and stiffness as the slide but keeps the
 * default visibility threshold, because it animates alpha rather than an offset.
 */
val PushFadeSpec = spring<Float>(dampingRatio = 1f, stiffness = 400f)

/**
 * Outside the shell's provider, the inset is zero.
 */
val LocalBottomChromeInset = compositionLocalOf { 0.dp }

/**
 * Defaults to null, so code composed outside a provider gets no shared-transition scope and has to
 * handle the null itself.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSearchSharedTransitionScope = compositionLocalOf<SharedTransitionScope?> { null }

/**
 * Also null by default. A reader needs this scope and the shared-transition scope above together,
 * and either one can be missing.
 */
val LocalSearchAnimatedContentScope = compositionLocalOf<AnimatedContentScope?> { null }

/**
 * The bottom chrome as one unit. The caller's modifier goes on the outer column, so any size or
 * offset the caller sets covers both the mini player and the tab bar.
 */
@Composable
fun AppChrome(
    showMiniPlayer: Boolean,
    snapshot: PlayerSnapshot,
    destinations: List<BottomDestination>,
    style: TabBarStyle,
    currentRoute: String?,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    onOpenPlayer: () -> Unit,
    onSkipAd: () -> Unit,
    onClose: () -> Unit,
    onSelect: (BottomDestination) -> Unit,
    modifier: Modifier,
) {
    Column(modifier) {
        if (showMiniPlayer) {
            // The mini player sits above the tab bar inside the same measured column.
            MiniPlayerBar(snapshot, Modifier.fillMaxWidth(), onOpenPlayer, onPlayPause, onNext, onSkipAd, onClose)
        }
        // The tab bar is always shown; only the mini player above it depends on a flag.
        AppTabBar(style, destinations, currentRoute, onSelect)
    }
}

/**
 * Each style hands off to its own bar with the same three arguments. The when has no else branch,
 * so a new TabBarStyle needs a branch added here.
 */
@Composable
fun AppTabBar(
    style: TabBarStyle,
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    when (style) {
        TabBarStyle.Minimal -> MinimalTabBar(destinations, currentRoute, onSelect)
        TabBarStyle.Floating -> FloatingTabBar(destinations, currentRoute, onSelect)
        TabBarStyle.Pill -> PillTabBar(destinations, currentRoute, onSelect)
        TabBarStyle.Classic -> ClassicTabBar(destinations, currentRoute, onSelect)
    }
}

/**
 * A solid bar on the surface color with a thin divider line on top. The background comes before
 * navigationBarsPadding, so the surface also fills the system navigation bar area under the tabs.
 */
@Composable
fun ClassicTabBar(
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(appSurface)
            .navigationBarsPadding(),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(appBorder),
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Equal weights give every tab the same width whatever its label length.
            for (destination in destinations) {
                // A tab is selected only when currentRoute equals its route exactly. A current
                // route that still carries arguments or a query therefore selects no tab.
                ClassicTabItem(
                    destination = destination,
                    selected = currentRoute == destination.route,
                    onClick = { onSelect(destination) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * The icon and the label share one animated tint, which moves between the primary and the muted
 * color. The weight that gives each item its width comes in through the caller's modifier.
 */
@Composable
fun ClassicTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val tint by animateColorAsState(
        if (selected) appPrimary else appMuted,
        label = "classic-tab-tint",
    )
    Column(
        modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label doubles as the content description, so screen readers read the tab's name
        // rather than nothing.
        Icon(destination.icon, contentDescription = destination.label, modifier = Modifier.size(24.dp), tint = tint)
        Text(
            destination.label,
            color = tint,
            fontSize = 9.5.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * A rounded card that floats over a partly faded scrim, with side and bottom margins inside the
 * navigation bar padding.
 */
@Composable
fun FloatingTabBar(
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    // Shadow, clip and border all use this one shape, so their outlines match.
    val shape = RoundedCornerShape(30.dp)
    Box(
        Modifier
            .fillMaxWidth()
            .background(bottomChromeScrim(0.85f))
            .navigationBarsPadding()
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 10.dp),
    ) {
        // The shadow comes before the clip and uses clip = false, so it is drawn outside the
        // rounded edge instead of being cut off. SpaceEvenly spaces items of unequal width,
        // because the selected item is wider.
        Row(
            Modifier
                .fillMaxWidth()
                .shadow(18.dp, shape, clip = false)
                .clip(shape)
                .background(appSurface)
                .border(1.dp, appBorder, shape)
                .padding(horizontal = 6.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (destination in destinations) {
                FloatingTabItem(
                    destination = destination,
                    selected = currentRoute == destination.route,
                    onClick = { onSelect(destination) },
                )
            }
        }
    }
}

/**
 * A selected item becomes a filled pill with its label and wider padding; an unselected item shows
 * only its icon. Only the background color is animated; the padding, the icon tint and the label
 * switch at once.
 */
@Composable
fun FloatingTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val background by animateColorAsState(
        if (selected) appPrimary else Color.Transparent,
        label = "floating-tab-bg",
    )
    Row(
        Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = if (selected) 16.dp else 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            destination.icon,
            contentDescription = destination.label,
            modifier = Modifier.size(22.dp),
            tint = if (selected) Color.White else appMuted,
        )
        // Unselected items show no text. Their content description is the only label they give to
        // accessibility services.
        if (selected) {
            Text(
                destination.label,
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * A low-profile bar with no card or divider. It sits on the full-strength scrim, and each item has
 * weight 1, so all items share the width equally.
 */
@Composable
fun MinimalTabBar(
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(bottomChromeScrim())
            .navigationBarsPadding()
            .padding(horizontal = 4.dp, vertical = 4.dp),
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (destination in destinations) {
                MinimalTabItem(
                    destination = destination,
                    selected = currentRoute == destination.route,
                    onClick = { onSelect(destination) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Fading uses alpha on top of the animated tint, so even the selected color is shown through the
 * same copy(alpha) path. For example, an unselected item draws the text color at 0.9 alpha.
 */
@Composable
fun MinimalTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val tint by animateColorAsState(
        if (selected) appPrimary else appText,
        label = "tab-item-tint",
    )
    // Unselected items are slightly faded; both tint and alpha animate on selection.
    val alpha by animateFloatAsState(if (selected) 1f else 0.9f, label = "tab-item-alpha")
    Column(
        modifier
            .clip(RoundedCornerShape(999.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            destination.icon,
            contentDescription = destination.label,
            modifier = Modifier.size(22.dp),
            tint = tint.copy(alpha = alpha),
        )
        Text(
            destination.label,
            color = tint.copy(alpha = alpha),
            fontSize = 10.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Each tab is a weighted pill with a 6 dp gap between pills. The row spreads them across the full
 * width inside horizontal padding on the scrim.
 */
@Composable
fun PillTabBar(
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(bottomChromeScrim())
            .navigationBarsPadding()
            .padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (destination in destinations) {
                PillTabItem(
                    destination = destination,
                    selected = currentRoute == destination.route,
                    onClick = { onSelect(destination) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Both the pill's fill and its content color are animated, so the icon and the label cross-fade
 * from muted to white as the fill appears.
 */
@Composable
fun PillTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val background by animateColorAsState(
        if (selected) appPrimary else Color.Transparent,
        label = "pill-tab-bg",
    )
    val content by animateColorAsState(
        if (selected) Color.White else appMuted,
        label = "pill-tab-content",
    )
    Row(
        modifier
            .clip(RoundedCornerShape(999.dp))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(destination.icon, contentDescription = destination.label, modifier = Modifier.size(20.dp), tint = content)
        // Keeps a fixed gap between the icon and the label. The row's centered arrangement then
        // centers the pair inside the pill.
        Spacer(Modifier.width(6.dp))
        Text(
            destination.label,
            color = content,
            fontSize = 10.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * A root page with its top bar laid over it. The route is passed to the top bar so one shared bar
 * lambda can pick its title and actions per route.
 */
@Composable
fun RootDestination(
    route: String,
    topBar: @Composable (String) -> Unit,
    content: @Composable () -> Unit,
) {
    // The content fills the whole Box, and the top bar is not given any space of its own. Any room
    // the content leaves for the bar has to be handled by the content itself.
    Box(Modifier.fillMaxSize()) {
        content()
        // The top bar is drawn after the content, so it sits above it in the Box.
        topBar(route)
    }
}

/**
 * The shared bar for root routes. config.useBrand picks the center-aligned title, and the scroll
 * progress drives how opaque the background is.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RootTopAppBar(
    config: TopBarConfig,
    currentRoute: String?,
    scrollProgress: Float,
    onSearch: () -> Unit,
    onNotifications: () -> Unit,
    notificationCount: Int,
    onMenu: () -> Unit,
    onBlogFilterClick: () -> Unit,
    blogActiveFilterCount: Int,
) {
    // Out-of-range progress is clamped before it is animated. For example, 1.4 animates to 1 and
    // -0.2 to 0, so the background alpha always stays between 0 and 1.
    val progress by animateFloatAsState(
        scrollProgress.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 400f),
        label = "top-bar-scroll-progress",
    )
    // At progress 0 the bar background is transparent over the content. At progress 1 it is the
    // full app background. The horizontal padding is 4 dp less than the screen padding, which
    // pulls the icon buttons a little toward the edges.
    val barModifier = Modifier
        .fillMaxWidth()
        .background(appBackground.copy(alpha = progress))
        .padding(horizontal = ScreenHorizontalPadding - 4.dp)
    // The menu button is present on every route that uses this bar.
    val navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = onMenu) {
            Icon(Icons.Rounded.Menu, contentDescription = null)
        }
    }
    val title: @Composable () -> Unit = {
        Text(config.title, maxLines = 1)
    }
    // Action order: the blog actions if present, then search, then notifications. Notifications is
    // the only action shown on every route.
    val actions: @Composable RowScope.() -> Unit = {
        // The blog's filter button, with the number of active filters as its badge.
        if (currentRoute == "blog") RootTopBarActions(currentRoute, onSearch, onBlogFilterClick, blogActiveFilterCount)
        if (currentRoute != "search") {
            IconButton(onClick = onSearch) {
                Icon(Icons.Rounded.Search, contentDescription = null)
            }
        }
        IconButton(onClick = onNotifications) {
            // The badge appears only for counts above zero.
            BadgedBox(badge = { if (notificationCount > 0) Badge { Text(notificationCount.toString()) } }) {
                Icon(Icons.Rounded.Notifications, contentDescription = null)
            }
        }
    }
    // Both container colors are transparent so the Material bar never paints over the
    // scroll-driven background set on barModifier.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Transparent,
        scrolledContainerColor = Color.Transparent,
        navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
        titleContentColor = MaterialTheme.colorScheme.onBackground,
        actionIconContentColor = MaterialTheme.colorScheme.onBackground,
    )
    if (config.useBrand) {
        // Zero window insets mean the bar adds no status-bar padding of its own. The same empty
        // insets and colors are passed in both branches, so only the title alignment differs.
        CenterAlignedTopAppBar(
            title = title,
            modifier = barModifier,
            navigationIcon = navigationIcon,
            actions = actions,
            windowInsets = WindowInsets(0, 0, 0, 0),
            colors = colors,
        )
    } else {
        TopAppBar(
            title = title,
            modifier = barModifier,
            navigationIcon = navigationIcon,
            actions = actions,
            windowInsets = WindowInsets(0, 0, 0, 0),
            colors = colors,
        )
    }
}

/**
 * The strength value scales the alpha at every stop. With the default of 1 the stops are 0, 0.8, 1
 * and 1.
 */
@Composable
fun bottomChromeScrim(strength: Float = 1f): Brush {
    val background = appBackground
    // The gradient is transparent at the top and reaches full strength at 55%. For example,
    // strength 0.85 gives alpha 0.68 at 30% and 0.85 from 55% down.
    return Brush.verticalGradient(
        0f to Color.Transparent,
        0.3f to background.copy(alpha = 0.8f * strength),
        0.55f to background.copy(alpha = strength),
        1f to background.copy(alpha = strength),
    )
}

/**
 * No navigation happens when there is no current entry or it is not RESUMED. Callers such as
 * access alerts, auth redirects and the downloads action are silently dropped in that window.
 */
fun navigatePushed(navController: NavHostController, route: String, singleTop: Boolean) {
    // Ignore taps while the current screen is still animating in or out.
    if (navController.currentBackStackEntry?.lifecycle?.currentState != Lifecycle.State.RESUMED) {
        return
    }
    // With singleTop false, navigating to the route that is already on top adds a second copy of
    // it to the back stack.
    navController.navigate(route) { launchSingleTop = singleTop }
}

/**
 * Used for tab switches. The two navigation calls must run in this order, so the pop happens after
 * the tab's saved stack has been restored.
 */
fun navigateToTopLevel(navController: NavHostController, route: String) {
    // Clears the stack down to the start destination and saves the state of what was cleared, so
    // each tab keeps its own history. Single-top stops a second copy of the tab when it is already
    // on top.
    navController.navigate(route) {
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        // Brings back the state that an earlier popUpTo with saveState saved for this route. A tab
        // that was never left opens fresh.
        restoreState = true
    }
    // Restoring a tab may bring back screens that were above its root when the tab was left.
    // Popping to the route without removing it always lands the user on the tab's root. If the
    // route is not on the stack, the call returns false and nothing changes.
    navController.popBackStack(route, inclusive = false)
}

/**
 * Only the query is removed; path arguments stay. For example, "collection/5?type=a" gives
 * "collection/5", and null gives "".
 */
fun routeKey(route: String?): String = route?.substringBefore("?") ?: ""

/**
 * Shows a "download started" snackbar, collapsing repeated identical notices
 * within [DOWNLOAD_SNACK_COOLDOWN_MS] into one.
 */
fun showDownloadStartedNotice(
    title: String,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    // The notice text is looked up by key. The fallback template holds a {title} placeholder,
    // which is filled from the title argument.
    val notice = tx(
        "nav.5a56ee",
        "\u062f\u0627\u0646\u0644\u0648\u062f \u00ab{title}\u00bb \u0622\u063a\u0627\u0632 \u0634\u062f",
        "title" to title,
    )
    // Wall-clock time. If the system clock moves backwards, the difference below goes negative and
    // counts as inside the cooldown.
    val now = System.currentTimeMillis()
    // The key is the formatted text, so different titles are never merged. Each suppressed repeat
    // also moves the timestamp. Taps 1.5 s apart keep being suppressed until a gap of 2 s or more.
    if (notice == lastDownloadNotice && now - lastDownloadNoticeAt < DOWNLOAD_SNACK_COOLDOWN_MS) {
        // Only the timestamp moves here. The stored notice is already equal to this one, so it
        // stays as it is.
        lastDownloadNoticeAt = now
        return
    }
    // Both fields are updated before the snackbar is launched, so a second call made while this
    // one is still on screen is already compared against it.
    lastDownloadNotice = notice
    lastDownloadNoticeAt = now
    // showSnackbar suspends until the snackbar is dismissed or its action is pressed. The result
    // is therefore read only after the snackbar closes.
    scope.launch {
        val result = snackbarHostState.showSnackbar(
            message = notice,
            actionLabel = tx("nav.downloads", "Downloads"),
            duration = SnackbarDuration.Short,
        )
        // Only the action button opens the downloads screen. A timeout or swipe does nothing.
        if (result == SnackbarResult.ActionPerformed) {
            // Single-top stops a repeat of the action from stacking a second downloads screen on
            // top of one that is already open.
            navigatePushed(navController, "downloads", true)
        }
    }
}

/**
 * Matches only exact routes, so routes with arguments get no bar. The second argument is useBrand,
 * which is true only for "home" and centers the title.
 */
fun topBarConfigForRoute(route: String?): TopBarConfig? =
    when (route) {
        "explore" -> TopBarConfig(tx("nav.58c70b", "\u0627\u06a9\u0633\u067e\u0644\u0648\u0631"), false)
        "search" -> TopBarConfig(tx("nav.0da0a4", "\u062c\u0633\u062a\u062c\u0648"), false)
        "blog" -> TopBarConfig(tx("nav.12f303", "\u0648\u0628\u0644\u0627\u06af"), false)
        "home" -> TopBarConfig("Tune Haven", true)
        else -> null
    }

/**
 * True only for a hop between plain search and active search. For example, "search" to
 * "search/active?initialQuery=abc" gives true, and "search/active" to "explore" gives false.
 */
internal fun isSearchActivationTransition(from: String?, to: String?): Boolean {
    val fromKey = routeKey(from)
    // Null routes become "", which never equals either search key, so a null on either side gives
    // false.
    val toKey = routeKey(to)
    // This resolves to "search/active". Only the hop between plain search and active search
    // counts, in either direction.
    val activeSearchKey = routeKey("search/active?initialQuery={initialQuery}")
    // The two directions are checked separately, so both entering and leaving active search count.
    return (fromKey == "search" && toKey == activeSearchKey) || (fromKey == activeSearchKey && toKey == "search")
}

/**
 * True only when both routes, with their queries stripped, are in Routes.topLevel. A null route
 * becomes "" and counts only if that set contains "".
 */
internal fun isTopLevelTransition(from: String?, to: String?): Boolean {
    val fromKey = routeKey(from)
    val toKey = routeKey(to)
    return fromKey in Routes.topLevel && toKey in Routes.topLevel
}
