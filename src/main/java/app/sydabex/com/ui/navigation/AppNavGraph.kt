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
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessDecision
import app.sydabex.com.core.policy.AccessResolution
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.core.text.AppTexts
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.archive.ArchiveSeedStore
import app.sydabex.com.feature.auth.AuthGateScreen
import app.sydabex.com.feature.collection.CollectionSeedStore
import app.sydabex.com.feature.intro.IntroScreen
import app.sydabex.com.ui.components.AppDrawerContent
import app.sydabex.com.ui.components.GlobalBottomSheetAlertAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.MiniPlayerBar
import app.sydabex.com.ui.theme.AppBackground
import app.sydabex.com.ui.theme.AppBorder
import app.sydabex.com.ui.theme.AppMuted
import app.sydabex.com.ui.theme.AppPalettes
import app.sydabex.com.ui.theme.AppPrimary
import app.sydabex.com.ui.theme.AppSurface
import app.sydabex.com.ui.theme.AppText
import app.sydabex.com.ui.theme.BrandPrimary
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
var lastDownloadNoticeAt = 0L

/**
 * A damping ratio of 1 gives no overshoot. The same stiffness keeps the slide and fade in step.
 */
val PushSlideSpec = spring(dampingRatio = 1f, stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold)
val PushFadeSpec = spring<Float>(dampingRatio = 1f, stiffness = 400f)

/**
 * Outside the shell's provider, the inset is zero.
 */
val LocalBottomChromeInset = compositionLocalOf { 0.dp }

@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSearchSharedTransitionScope = compositionLocalOf<SharedTransitionScope?> { null }

val LocalSearchAnimatedContentScope = compositionLocalOf<AnimatedContentScope?> { null }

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
    onPrevious: () -> Unit,
    onClose: () -> Unit,
    onSelect: (BottomDestination) -> Unit,
    modifier: Modifier,
) {
    Column(modifier) {
        if (showMiniPlayer) {
            // The mini player sits above the tab bar inside the same measured column.
            MiniPlayerBar(snapshot, Modifier.fillMaxWidth(), onOpenPlayer, onPlayPause, onNext, onPrevious, onClose)
        }
        AppTabBar(style, destinations, currentRoute, onSelect)
    }
}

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

@Composable
fun ClassicTabBar(
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppSurface)
            .navigationBarsPadding(),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppBorder),
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Equal weights give every tab the same width whatever its label length.
            for (destination in destinations) {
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

@Composable
fun ClassicTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val tint by animateColorAsState(
        if (selected) AppPrimary else AppMuted,
        label = "classic-tab-tint",
    )
    Column(
        modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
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

@Composable
fun FloatingTabBar(
    destinations: List<BottomDestination>,
    currentRoute: String?,
    onSelect: (BottomDestination) -> Unit,
) {
    val shape = RoundedCornerShape(30.dp)
    Box(
        Modifier
            .fillMaxWidth()
            .background(bottomChromeScrim(0.85f))
            .navigationBarsPadding()
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 10.dp),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .shadow(18.dp, shape, clip = false)
                .clip(shape)
                .background(AppSurface)
                .border(1.dp, AppBorder, shape)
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

@Composable
fun FloatingTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val background by animateColorAsState(
        if (selected) AppPrimary else Color.Transparent,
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
            tint = if (selected) Color.White else AppMuted,
        )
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

@Composable
fun MinimalTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val tint by animateColorAsState(
        if (selected) AppPrimary else AppText,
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

@Composable
fun MusicSaraRoot(modifier: Modifier = Modifier) {
    // Saved state, so the intro is not shown again after rotation once finished.
    var introDone by rememberSaveable { mutableStateOf(false) }
    if (!introDone) {
        IntroScreen(onFinished = { introDone = true })
        return
    }
    MusicSaraShell(modifier)
}

@Composable
fun MusicSaraShell(modifier: Modifier) {
    val context = LocalContext.current
    // Both view models are scoped to this owner, not to any nav entry, so every destination shares
    // them. An owner without a default factory is a hard failure.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
    val defaultFactory = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: throw IllegalStateException("Missing default ViewModelProvider.Factory for NavigationPlayerViewModel")
    val navigationPlayerViewModel: NavigationPlayerViewModel =
        viewModel(viewModelStoreOwner, factory = HiltViewModelFactory(context, defaultFactory))
    val accessPolicyViewModel: AccessPolicyViewModel =
        viewModel(viewModelStoreOwner, factory = HiltViewModelFactory(context, defaultFactory))
    val navController = rememberNavController()
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val playerController = navigationPlayerViewModel.playerController
    val playerSnapshot = playerController.snapshot.collectAsStateWithLifecycle()
    val downloads = navigationPlayerViewModel.downloads.collectAsStateWithLifecycle()
    val accessState = accessPolicyViewModel.state.collectAsStateWithLifecycle()

    // Force-login gate: the whole app shows a sign-in wall until the user logs in.
    if (accessState.value.config.forceLoginApp && !accessState.value.isLoggedIn) {
        // Returning here skips every remember below. Their state is created fresh once the gate
        // lifts.
        AuthGateScreen(accessState.value.config, modifier.fillMaxSize())
        return
    }

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val alertState = remember(coroutineScope) { GlobalBottomSheetAlertState(coroutineScope) }
    // Recreated (closed) whenever orientation or screen size changes.
    val configuration = LocalConfiguration.current
    val drawerState = remember(
        configuration.orientation,
        configuration.screenWidthDp,
        configuration.screenHeightDp,
    ) { DrawerState(DrawerValue.Closed) { true } }
    val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentRoute = backStackEntry?.destination?.route
    LaunchedEffect(currentRoute) {
    }
    val currentRouteKey = routeKey(currentRoute)

    val tabBar = accessState.value.config.tabBar
    // Matching ignores case and surrounding spaces, so " Pill " gives Pill. Unknown or empty
    // values give Minimal.
    val tabBarStyle = when (tabBar.style.trim().lowercase(Locale.ROOT)) {
        "floating" -> TabBarStyle.Floating
        "classic" -> TabBarStyle.Classic
        "pill" -> TabBarStyle.Pill
        else -> TabBarStyle.Minimal
    }
    val navbarVisible = accessState.value.config.blog.navbarVisible
    val textOverrides = AppTexts.overrides
    // Disabled, unmappable and duplicate-route items are dropped, and the first item per route
    // wins. The built-in list is used only when nothing is left, and navbarVisible affects only
    // that list.
    val destinations = remember(tabBar.items, navbarVisible, textOverrides) {
        tabBar.items.asSequence()
            .filter { it.enabled }
            .mapNotNull { it.toBottomDestination() }
            .distinctBy { it.route }
            .toList()
            .ifEmpty {
                buildList {
                    add(BottomDestination("home", tx("nav.556ac8", "\u062e\u0627\u0646\u0647"), Icons.Rounded.Home))
                    add(BottomDestination("search", tx("nav.0da0a4", "\u062c\u0633\u062a\u062c\u0648"), Icons.Rounded.Search))
                    add(
                        BottomDestination(
                            "explore",
                            tx("nav.58c70b", "\u0627\u06a9\u0633\u067e\u0644\u0648\u0631"),
                            Icons.Rounded.Explore,
                        ),
                    )
                    if (navbarVisible) {
                        add(BottomDestination("blog", tx("nav.12f303", "\u0648\u0628\u0644\u0627\u06af"), Icons.Rounded.Article))
                    }
                    add(
                        BottomDestination(
                            "profile",
                            tx("nav.476b3e", "\u067e\u0631\u0648\u0641\u0627\u06cc\u0644"),
                            Icons.Rounded.AccountCircle,
                        ),
                    )
                }
            }
    }
    val bottomRoutes = remember(destinations) {
        destinations.mapTo(LinkedHashSet()) { it.route }
    }
    val isBottomTab = remember(bottomRoutes) {
        { route: String? -> route in bottomRoutes }
    }
    // The tab bar highlights this value, not the current route, so pushed screens keep their tab
    // lit. It starts at "home" and changes only when a bottom-tab route becomes current.
    val lastTabRoute = rememberSaveable { mutableStateOf("home") }
    val pendingAuthRoute = rememberSaveable { mutableStateOf<String?>(null) }
    val topBarScrollProgress = remember { mutableStateMapOf<String, Float>() }
    val unreadNotifications = rememberSaveable { mutableIntStateOf(0) }
    val searchFocusRequests = rememberSaveable { mutableIntStateOf(0) }
    val fullPlayerVisible = rememberSaveable { mutableStateOf(false) }
    val density = LocalDensity.current
    val chromeHeightPx = remember { mutableStateOf(0) }

    // The route without its query and path arguments.
    val routeBase = currentRoute?.substringBefore("?")?.substringBefore("/")?.ifBlank { currentRoute }
    // A null or blank route counts as visible, so the chrome shows before the first entry exists.
    // Hiding matches the exact route, its base, or any listed prefix.
    val chromeVisible = currentRoute.isNullOrBlank() || !(
        currentRoute in Routes.chromeHiddenExactRoutes ||
            routeBase in Routes.chromeHiddenExactRoutes ||
            Routes.chromeHiddenPrefixes.any { currentRoute.startsWith(it) }
        )
    val bottomChromeInset = if (chromeVisible) with(density) { chromeHeightPx.value.toDp() } else 0.dp
    // Resetting the measured height means a reappearing chrome starts from a zero inset until
    // onSizeChanged reports again.
    LaunchedEffect(chromeVisible) {
        if (!chromeVisible) chromeHeightPx.value = 0
    }

    fun needsAuth(route: String): Boolean =
        route in Routes.loginRequired && !accessState.value.session.isLoggedIn

    // The SMS method takes precedence, so register is ignored whenever SMS auth is configured. The
    // target is stored even when null, which clears any earlier pending route.
    fun openAuth(target: String? = null, register: Boolean = false) {
        pendingAuthRoute.value = target
        val smsAuth = accessState.value.config.isSmsAuthMethod()
        val authRoute = when {
            smsAuth -> "profile/mobile_auth"
            register -> "profile/register"
            else -> "profile/login"
        }
        navigatePushed(navController, authRoute, true)
    }

    fun finishAuth() {
        val target = pendingAuthRoute.value
        pendingAuthRoute.value = null
        if (target == null) {
            val fallback = lastTabRoute.value
            // A null target means auth was opened without a destination. Return to the last tab if
            // it is still on the stack, otherwise open it as a top-level tab.
            if (!navController.popBackStack(fallback, inclusive = false)) {
                navigateToTopLevel(navController, fallback)
            }
            return
        }
        // Drop every auth screen before opening the pending target.
        while (navController.currentDestination?.route in Routes.authRoutes && navController.popBackStack()) {
        }
        // After the loop the top is the first non-auth screen, or the root if popping failed. Tab
        // targets get the same save and restore treatment as navigateToTopLevel, so the tab keeps
        // its history.
        if (isBottomTab(target)) {
            navController.navigate(target) {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            return
        }
        // Non-tab targets are pushed on top of the screen that sat under the auth flow.
        navController.navigate(target) { launchSingleTop = true }
    }

    fun navigateGuarded(route: String) {
        if (needsAuth(route)) {
            openAuth(route)
            return
        }
        navigatePushed(navController, route, true)
    }

    fun redirectToAuth(route: String) {
        // Only the screen that is actually on top may redirect. A late callback from a screen that
        // is no longer current does nothing.
        if (navController.currentDestination?.route != route) {
            return
        }
        // A tab root is replaced by home rather than popped, so the stack keeps a root under the
        // auth screen. Other screens are simply removed.
        if (isBottomTab(route)) {
            navController.navigate("home") {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        } else {
            navController.popBackStack()
        }
        // The denied route is stored first so finishAuth can reopen it after login succeeds.
        pendingAuthRoute.value = route
        navController.navigate(
            if (accessState.value.config.isSmsAuthMethod()) "profile/mobile_auth" else "profile/login",
        ) { launchSingleTop = true }
    }

    LaunchedEffect(Unit) {
        // showSnackbar suspends until dismissed, so messages are shown one at a time in arrival
        // order.
        navigationPlayerViewModel.messages.collect { message ->
            snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }
    LaunchedEffect(Unit) {
        navigationPlayerViewModel.contentRequests.collect { summary ->
            fullPlayerVisible.value = false
            handleContentClick(
                summary,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                snackbarHostState = snackbarHostState,
                scope = coroutineScope,
            )
        }
    }
    LaunchedEffect(currentRouteKey, bottomRoutes) {
        // Non-tab routes leave the last tab untouched. Rerunning on bottomRoutes catches a route
        // that only became a tab after the config changed.
        if (isBottomTab(currentRouteKey)) lastTabRoute.value = currentRouteKey
    }
    LaunchedEffect(playerSnapshot.value.title, playerSnapshot.value.queueSize) {
        // With no title, nothing is playing, so the full player closes. Keying on queue size also
        // rechecks when the queue changes.
        if (playerSnapshot.value.title == null) fullPlayerVisible.value = false
    }
    // Any route change closes the full player.
    LaunchedEffect(currentRouteKey) {
        fullPlayerVisible.value = false
    }

    // The drawer opens only on top-level routes that also have a top bar config. Its gestures are
    // off while the full player is shown.
    val drawerAvailable = currentRouteKey in Routes.topLevel && topBarConfigForRoute(currentRouteKey) != null
    val rootTopBar: @Composable (String) -> Unit = { route ->
        val config = topBarConfigForRoute(route)
        if (config != null) {
            RootTopAppBar(
                config = config,
                currentRoute = route,
                scrollProgress = topBarScrollProgress[route] ?: 0f,
                onSearch = {
                    searchFocusRequests.intValue++
                    navigateToTopLevel(navController, "search")
                },
                onNotifications = { navigatePushed(navController, "notifications", true) },
                notificationCount = unreadNotifications.intValue,
                onMenu = { coroutineScope.launch { drawerState.open() } },
            )
        }
    }
    val onBack = {
        if (!navController.popBackStack()) backDispatcher?.onBackPressed()
    }
    val lastBackPressAt = remember { mutableStateOf(0L) }
    // Pressing back twice on the root screen leaves the app.
    BackHandler(enabled = navController.previousBackStackEntry == null) {
        val now = System.currentTimeMillis()
        if (now - lastBackPressAt.value < 2_000L) {
            (context as? Activity)?.finish()
        } else {
            lastBackPressAt.value = now
            coroutineScope.launch {
                snackbarHostState.showSnackbar(
                    tx("nav.exit_hint", "Press back again to exit"),
                    duration = SnackbarDuration.Short,
                )
            }
        }
    }
    val onDrawerSelect: (String) -> Unit = { route ->
        coroutineScope.launch { drawerState.close() }
        if (isBottomTab(route)) navigateToTopLevel(navController, route) else navigateGuarded(route)
    }
    ModalNavigationDrawer(
        drawerContent = {
            AppDrawerContent(
                currentRoute = currentRouteKey,
                accessState = accessState.value,
                onSelect = onDrawerSelect,
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerAvailable && !MusicSaraShell_isFullPlayerVisible(fullPlayerVisible),
    ) {
        Box(modifier.fillMaxSize()) {
            CompositionLocalProvider(LocalBottomChromeInset provides bottomChromeInset) {
                NavHost(
                    navController = navController,
                    startDestination = "home",
                    modifier = Modifier.fillMaxSize(),
                    enterTransition = {
                        val from = initialState.destination.route
                        val to = targetState.destination.route
                        if (isTopLevelTransition(from, to) || isSearchActivationTransition(from, to)) {
                            fadeIn(PushFadeSpec)
                        } else {
                            slideInHorizontally(PushSlideSpec) { it } + fadeIn(PushFadeSpec)
                        }
                    },
                    exitTransition = { fadeOut(PushFadeSpec) },
                    popEnterTransition = { fadeIn(PushFadeSpec) },
                    popExitTransition = {
                        val from = initialState.destination.route
                        val to = targetState.destination.route
                        if (isTopLevelTransition(from, to) || isSearchActivationTransition(from, to)) {
                            fadeOut(PushFadeSpec)
                        } else {
                            slideOutHorizontally(PushSlideSpec) { it } + fadeOut(PushFadeSpec)
                        }
                    },
                ) {
                    appDestinations(
                        navController = navController,
                        rootTopBar = rootTopBar,
                        downloads = downloads.value,
                        topBarScrollProgress = topBarScrollProgress,
                        searchFocusRequests = searchFocusRequests.intValue,
                        unreadNotifications = unreadNotifications,
                        onBack = onBack,
                        onContentClick = { summary, queueContext ->
                            handleContentClick(
                                summary,
                                queueContext,
                                navController,
                                playerController,
                                accessPolicyViewModel,
                                alertState,
                                snackbarHostState,
                                coroutineScope,
                            )
                        },
                        onContentDownload = { summary ->
                            handleContentDownload(
                                summary,
                                navigationPlayerViewModel,
                                accessPolicyViewModel,
                                navController,
                                alertState,
                                snackbarHostState,
                                coroutineScope,
                            )
                        },
                        onNavigate = { route -> navigateGuarded(route) },
                        onAuthRequired = { route -> redirectToAuth(route) },
                        onAuthFinished = { finishAuth() },
                        onOpenPlayer = { setFullPlayerVisible(fullPlayerVisible, true) },
                        onClosePlayer = { setFullPlayerVisible(fullPlayerVisible, false) },
                    )
                }
            }
            if (chromeVisible) {
                AppChrome(
                    showMiniPlayer = playerSnapshot.value.title != null && !fullPlayerVisible.value,
                    snapshot = playerSnapshot.value,
                    destinations = destinations,
                    style = tabBarStyle,
                    currentRoute = lastTabRoute.value,
                    onPlayPause = { playerController.togglePlayPause() },
                    onNext = { playerController.skipNext() },
                    onOpenPlayer = { setFullPlayerVisible(fullPlayerVisible, true) },
                    onPrevious = { playerController.skipPrevious() },
                    onClose = { playerController.stop() },
                    onSelect = { destination ->
                        if (needsAuth(destination.route)) {
                            openAuth(destination.route)
                        } else {
                            navigateToTopLevel(navController, destination.route)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onSizeChanged { chromeHeightPx.value = it.height },
                )
            }
        }
    }
}

private fun MusicSaraShell_isFullPlayerVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setFullPlayerVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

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

@Composable
fun PillTabItem(
    destination: BottomDestination,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val background by animateColorAsState(
        if (selected) AppPrimary else Color.Transparent,
        label = "pill-tab-bg",
    )
    val content by animateColorAsState(
        if (selected) Color.White else AppMuted,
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

@Composable
fun RootDestination(
    route: String,
    topBar: @Composable (String) -> Unit,
    content: @Composable () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        content()
        // The top bar is drawn after the content, so it sits above it in the Box.
        topBar(route)
    }
}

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
) {
    val progress by animateFloatAsState(
        scrollProgress.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 400f),
        label = "top-bar-scroll-progress",
    )
    val barModifier = Modifier
        .fillMaxWidth()
        .background(AppBackground.copy(alpha = progress))
        .padding(horizontal = ScreenHorizontalPadding - 4.dp)
    val navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = onMenu) {
            Icon(Icons.Rounded.Menu, contentDescription = null)
        }
    }
    val title: @Composable () -> Unit = {
        Text(config.title, maxLines = 1)
    }
    val actions: @Composable RowScope.() -> Unit = {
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
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Transparent,
        scrolledContainerColor = Color.Transparent,
        navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
        titleContentColor = MaterialTheme.colorScheme.onBackground,
        actionIconContentColor = MaterialTheme.colorScheme.onBackground,
    )
    if (config.useBrand) {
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

private fun handleContentDownload(
    summary: ContentSummary,
    navigationPlayerViewModel: NavigationPlayerViewModel,
    accessPolicyViewModel: AccessPolicyViewModel,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    val action = AccessAction.Download
    val access = accessPolicyViewModel.state.value
    // Downloads are checked as AccessAction.Download, and the free-play count passed is null. A
    // download is queued only when the decision allows it.
    val decision = evaluateAccess(
        access,
        summary.toAccessSubject(),
        action,
        null,
        if (action == AccessAction.Stream) accessPolicyViewModel.state.value.freeSinglePlaysToday else null,
    )
    performAccessDecision(
        decision,
        navController,
        alertState,
        snackbarHostState,
        scope,
        accessPolicyViewModel.authEntryRoute,
    ) {
        navigationPlayerViewModel.enqueueDownload(summary)
        showDownloadStartedNotice(summary.title, navController, snackbarHostState, scope)
    }
}

private fun isSearchActivationTransition(from: String?, to: String?): Boolean {
    val fromKey = routeKey(from)
    val toKey = routeKey(to)
    // This resolves to "search/active". Only the hop between plain search and active search
    // counts, in either direction.
    val activeSearchKey = routeKey("search/active?initialQuery={initialQuery}")
    return (fromKey == "search" && toKey == activeSearchKey) || (fromKey == activeSearchKey && toKey == "search")
}

private fun isTopLevelTransition(from: String?, to: String?): Boolean {
    val fromKey = routeKey(from)
    val toKey = routeKey(to)
    return fromKey in Routes.topLevel && toKey in Routes.topLevel
}

@Composable
fun bottomChromeScrim(strength: Float = 1f): Brush {
    val background = AppBackground
    // The gradient is transparent at the top and reaches full strength at 55%. For example,
    // strength 0.85 gives alpha 0.68 at 30% and 0.85 from 55% down.
    return Brush.verticalGradient(
        0f to Color.Transparent,
        0.3f to background.copy(alpha = 0.8f * strength),
        0.55f to background.copy(alpha = strength),
        1f to background.copy(alpha = strength),
    )
}

fun handleContentClick(
    summary: ContentSummary,
    queueContext: PlaybackQueueContext = PlaybackQueueContext(),
    navController: NavHostController,
    playerController: PlayerController,
    accessPolicyViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    // The order of checks matters. Artists and collections open screens without any access check,
    // and only video and plain items go through evaluateAccess.
    if (summary.type == "artist") {
        val id = summary.id
        // Ids of zero or less are passed as null, so the artist route then relies on the slug
        // alone.
        navigatePushed(navController, Routes.artist(if (id > 0L) id else null, summary.artistSlug), true)
        return
    }
    if (summary.type == "video") {
        // A video with no streams gets a notice before any access check, so no login or
        // subscription sheet appears for it.
        if (summary.videoStreams.isEmpty()) {
            scope.launch {
                snackbarHostState.showSnackbar(
                    tx("nav.video_unavailable", "This video is not available"),
                    duration = SnackbarDuration.Short,
                )
            }
            return
        }
        scope.launch {
            // Access state is read when the coroutine runs, not when the click happened.
            val access = accessPolicyViewModel.state.value
            performAccessDecision(
                evaluateAccess(access, summary.toAccessSubject(), AccessAction.Stream, null, access.freeSinglePlaysToday),
                navController,
                alertState,
                snackbarHostState,
                scope,
                accessPolicyViewModel.authEntryRoute,
            ) {
                playerController.playVideo(summary, queueContext)
            }
        }
        return
    }
    if (summary.isCollection) {
        val cache = CollectionSeedStore.cache
        val seedKey: String
        // The nanoTime suffix gives every tap its own cache entry, so two opens of the same
        // collection never share or overwrite a seed. The lock covers only the key build and the
        // put.
        synchronized(cache) {
            // A blank type falls back to "collection" in the key only. The route below still
            // carries the raw, possibly blank, type. Example key: "album:42:123456789".
            val type = summary.type.ifBlank { if (summary.isCollection) "collection" else "content" }
            seedKey = "$type:${summary.id}:${System.nanoTime()}"
            cache[seedKey] = summary
        }
        val route = "collection/" + summary.id + "?type=" + Uri.encode(summary.type) + "&seedKey=" + Uri.encode(seedKey)
        navigatePushed(navController, route, true)
        return
    }
    scope.launch {
        val access = accessPolicyViewModel.state.value
        performAccessDecision(
            evaluateAccess(access, summary.toAccessSubject(), AccessAction.Stream, null, access.freeSinglePlaysToday),
            navController,
            alertState,
            snackbarHostState,
            scope,
            accessPolicyViewModel.authEntryRoute,
        ) {
            playerController.play(summary, queueContext)
        }
    }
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
    navController.navigate(route) { launchSingleTop = singleTop }
}

fun navigateToTopLevel(navController: NavHostController, route: String) {
    // Clears the stack down to the start destination and saves the state of what was cleared, so
    // each tab keeps its own history. Single-top stops a second copy of the tab when it is already
    // on top.
    navController.navigate(route) {
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
    // Restoring a tab may bring back screens that were above its root when the tab was left.
    // Popping to the route without removing it always lands the user on the tab's root. If the
    // route is not on the stack, the call returns false and nothing changes.
    navController.popBackStack(route, inclusive = false)
}

fun openArchive(navController: NavHostController, seed: ArchiveSeed, tabs: Boolean) {
    val seedKey = ArchiveSeedStore.put(seed)
    val route = if (tabs) {
        "browse_archive_tabs?seedKey=" + Uri.encode(seedKey)
    } else {
        "archive?seedKey=" + Uri.encode(seedKey)
    }
    // Single-top is off, so an archive can open on top of another archive of the same route. Only
    // the seed key travels in the route.
    navigatePushed(navController, route, false)
}

fun NavGraphBuilder.page(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    composable(route, arguments) { entry -> content(entry) }
}

fun performAccessDecision(
    decision: AccessDecision,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    authEntryRoute: String,
    onAllowed: () -> Unit,
) {
    when (decision.resolution) {
        // PREVIEW runs the same action as ALLOW. A non-blank notice is shown after the action has
        // started.
        AccessResolution.ALLOW, AccessResolution.PREVIEW -> {
            onAllowed()
            decision.notice?.takeIf { it.isNotBlank() }?.let { notice ->
                scope.launch { snackbarHostState.showSnackbar(notice) }
            }
        }
        AccessResolution.LOGIN -> {
            val message = decision.message
            alertState.config = GlobalBottomSheetAlertConfig(
                tx("nav.d7e811", "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0648\u0631\u0648\u062f"),
                if (message.isBlank()) {
                    tx(
                        "nav.7749c7",
                        "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f.",
                    )
                } else {
                    message
                },
                Icons.Rounded.Lock,
                BrandPrimary,
                GlobalBottomSheetAlertAction(tx("nav.32a81e", "\u0648\u0631\u0648\u062f")) {
                    // The login button goes to the route supplied by the view model, not to the
                    // routes chosen in openAuth.
                    navigatePushed(navController, authEntryRoute, true)
                },
            )
        }
        AccessResolution.SUBSCRIBE -> {
            val message = decision.message
            alertState.config = GlobalBottomSheetAlertConfig(
                tx(
                    "nav.fd1fd3",
                    "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647",
                ),
                if (message.isBlank()) {
                    tx(
                        "nav.b1a1fc",
                        "\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u062e\u0634\u060c \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a.",
                    )
                } else {
                    message
                },
                Icons.Rounded.WorkspacePremium,
                AppPalettes.current.dark.warning,
                GlobalBottomSheetAlertAction(
                    tx(
                        "nav.7c4cad",
                        "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u0647\u0627",
                    ),
                ) {
                    navigatePushed(navController, "subscriptions", true)
                },
            )
        }
    }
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
    val notice = tx(
        "nav.5a56ee",
        "\u062f\u0627\u0646\u0644\u0648\u062f \u00ab{title}\u00bb \u0622\u063a\u0627\u0632 \u0634\u062f",
        "title" to title,
    )
    val now = System.currentTimeMillis()
    // The key is the formatted text, so different titles are never merged. Each suppressed repeat
    // also moves the timestamp. Taps 1.5 s apart keep being suppressed until a gap of 2 s or more.
    if (notice == lastDownloadNotice && now - lastDownloadNoticeAt < DOWNLOAD_SNACK_COOLDOWN_MS) {
        lastDownloadNoticeAt = now
        return
    }
    lastDownloadNotice = notice
    lastDownloadNoticeAt = now
    scope.launch {
        val result = snackbarHostState.showSnackbar(
            message = notice,
            actionLabel = tx("nav.downloads", "Downloads"),
            duration = SnackbarDuration.Short,
        )
        // Only the action button opens the downloads screen. A timeout or swipe does nothing.
        if (result == SnackbarResult.ActionPerformed) {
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
