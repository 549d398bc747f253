/*
 * Composes the app root: an intro gate, then a shell that builds the hosted view models and shows
 * either a sign-in wall or the drawer, the NavHost inside a shared-transition layout, the bottom
 * chrome with mini player, the full player, snackbars and alert sheets. Shell state such as the
 * selected tab, the route waiting on sign-in, the expanded-player flag and several request
 * counters is held in state objects and handed by reference to the nav graph and callbacks, which
 * write back into it. A route that needs sign-in goes through openAuth, which records it in
 * pendingAuthRoute. finishAuth later reads and clears that record, pops the auth screens and opens
 * the target. The tab bar comes from the remote config and falls back to a built-in list when no
 * configured item is usable.
 */
package app.sydabex.com.ui.navigation

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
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
import androidx.compose.material3.SnackbarHost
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
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.zIndex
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
import app.sydabex.com.core.model.TabBarItemConfig
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessDecision
import app.sydabex.com.core.policy.AccessResolution
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.core.text.AppTexts
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.archive.ArchiveSeedStore
import app.sydabex.com.feature.auth.AuthGateScreen
import app.sydabex.com.feature.collection.CollectionSeedStore
import app.sydabex.com.feature.collection.PlayerScreen
import app.sydabex.com.feature.intro.IntroScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertHost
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


/**
 * Entry composable: shows the intro first and composes the shell only once the intro reports it
 * has finished.
 */
@Composable
fun MusicSaraRoot(modifier: Modifier = Modifier) {
    // Saveable, so a finished intro is not shown again after rotation or activity recreation that
    // restores saved state; a fresh start begins at false.
    var introDone by rememberSaveable { mutableStateOf(false) }
    if (!introDone) {
        IntroScreen(onFinished = { introDone = true })
        // Returning here keeps the shell, its view models and its effects out of composition until
        // the intro calls back.
        return
    }
    MusicSaraShell(modifier)
}

/**
 * Hosts every shell-level piece of UI and owns the state and callbacks that connect navigation,
 * access policy, the player and the alert and snackbar hosts.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MusicSaraShell(modifier: Modifier) {
    val context = LocalContext.current
    // checkNotNull throws IllegalStateException when no owner is provided, so the shell cannot run
    // outside a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
    // HiltViewModelFactory is built on top of the owner's default factory, so an owner without one
    // is rejected with an exception instead of falling back.
    val defaultFactory = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: throw IllegalStateException("Missing default ViewModelProvider.Factory for NavigationPlayerViewModel")
    // Both view models are scoped to the composition's store owner rather than to a back stack
    // entry, so they outlive navigation between destinations.
    val navigationPlayerViewModel: NavigationPlayerViewModel =
        viewModel(viewModelStoreOwner, factory = HiltViewModelFactory(context, defaultFactory))
    val accessPolicyViewModel: AccessPolicyViewModel =
        viewModel(viewModelStoreOwner, factory = HiltViewModelFactory(context, defaultFactory))
    val navController = rememberNavController()
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val playerController = navigationPlayerViewModel.playerController
    // Lifecycle-aware collection pauses while the lifecycle is below STARTED and resumes with the
    // latest value.
    val playerSnapshot = playerController.snapshot.collectAsStateWithLifecycle()
    val downloads = navigationPlayerViewModel.downloads.collectAsStateWithLifecycle()
    val accessState = accessPolicyViewModel.state.collectAsStateWithLifecycle()

    // Force-login gate: the whole app shows a sign-in wall until the user logs in.
    if (accessState.value.config.forceLoginApp && !accessState.value.isLoggedIn) {
        // Everything after this return, including the drawer, the NavHost and the effects, is
        // skipped while the wall is up, and is composed once a login flips isLoggedIn.
        AuthGateScreen(accessState.value.config, modifier.fillMaxSize())
        return
    }

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // rememberCoroutineScope returns the same scope for the life of this composition, so the alert
    // state is created once and its coroutines end when the shell leaves.
    val alertState = remember(coroutineScope) { GlobalBottomSheetAlertState(coroutineScope) }
    // Recreated (closed) whenever orientation or screen size changes.
    val configuration = LocalConfiguration.current
    // The trailing lambda is the confirm-change callback; it returns true for every requested
    // value, so any open or close gesture is accepted.
    val drawerState = remember(
        configuration.orientation,
        configuration.screenWidthDp,
        configuration.screenHeightDp,
    ) { DrawerState(DrawerValue.Closed) { true } }
    // Starts as null before the first back stack entry is emitted, so currentRoute is null for the
    // first frame.
    val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentRoute = backStackEntry?.destination?.route
    reportCurrentRoute(currentRoute)
    val currentRouteKey = routeKey(currentRoute)

    val tabBar = accessState.value.config.tabBar
    // Trimmed and lowercased with Locale.ROOT, so " Floating " maps to Floating; an empty or
    // unknown value such as "grid" falls through to Minimal.
    val tabBarStyle = when (tabBar.style.trim().lowercase(Locale.ROOT)) {
        "floating" -> TabBarStyle.Floating
        "classic" -> TabBarStyle.Classic
        "pill" -> TabBarStyle.Pill
        else -> TabBarStyle.Minimal
    }
    val navbarVisible = accessState.value.config.blog.navbarVisible
    val textOverrides = AppTexts.overrides
    // Text overrides are part of the key, so the fallback labels are rebuilt when overrides
    // change; navbarVisible affects only the fallback list, not the configured items.
    val destinations = remember(tabBar.items, navbarVisible, textOverrides) {
        // Hidden items are dropped first, items whose id maps to no tab are dropped by mapNotNull,
        // and distinctBy keeps only the first item per route; for example, visible items home,
        // home and an unknown id leave one home tab.
        tabBar.items.asSequence()
            .filter { it.visible }
            .mapNotNull { it.toBottomDestination() }
            .distinctBy { it.route }
            .toList()
            .ifEmpty {
                // Used only when no configured item survives, giving four tabs or five when the
                // blog navbar flag is on.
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
    // A LinkedHashSet keeps tab order and gives quick membership checks for isBottomTab.
    val bottomRoutes = remember(destinations) {
        destinations.mapTo(LinkedHashSet()) { it.route }
    }
    // Rebuilt only when the tab set changes, so the nav graph and callbacks keep a stable
    // function; a null route is never a tab.
    val isBottomTab = remember(bottomRoutes) {
        { route: String? -> route in bottomRoutes }
    }
    // Starts at "home" to match the NavHost start destination. AppChrome highlights this value
    // rather than currentRoute, so a tab stays selected while a pushed screen is on top.
    val lastTabRoute = rememberSaveable { mutableStateOf("home") }
    // Null means sign-in has no pending destination, in which case finishAuth returns to the last
    // tab.
    val pendingAuthRoute = rememberSaveable { mutableStateOf<String?>(null) }
    // Scroll progress per route, written by screens in the graph and read by the root top bar with
    // 0f for routes not yet reported; it is not saveable and is empty after recreation.
    val topBarScrollProgress = remember { mutableStateMapOf<String, Float>() }
    val unreadNotifications = rememberSaveable { mutableIntStateOf(0) }
    // These counters are request signals: each increment is a new request for the screens that
    // receive the state, and only the change matters, not the number itself.
    val searchFocusRequests = rememberSaveable { mutableIntStateOf(0) }
    val blogFilterRequestKey = rememberSaveable { mutableIntStateOf(0) }
    val blogActiveFilterCount = rememberSaveable { mutableIntStateOf(0) }
    val fullPlayerVisible = rememberSaveable { mutableStateOf(false) }
    val density = LocalDensity.current
    // Pixel height of the bottom chrome, set by onSizeChanged on AppChrome; it is 0 until the
    // chrome is first measured.
    val chromeHeightPx = remember { mutableStateOf(0) }

    // The route without its query and path arguments.
    val routeBase = currentRoute?.substringBefore("?")?.substringBefore("/")?.ifBlank { currentRoute }
    // With no route yet the chrome shows. Otherwise it hides when the full route or its base is
    // listed as hidden, or when the route starts with any hidden prefix.
    val chromeVisible = currentRoute.isNullOrBlank() || !(
        currentRoute in Routes.chromeHiddenExactRoutes ||
            routeBase in Routes.chromeHiddenExactRoutes ||
            Routes.chromeHiddenPrefixes.any { currentRoute.startsWith(it) }
        )
    // Converts the measured pixels to dp for screens to pad by; at density 2.0 a 168 px chrome
    // gives 84.dp, and a hidden chrome gives 0.dp.
    val bottomChromeInset = if (chromeVisible) with(density) { chromeHeightPx.value.toDp() } else 0.dp
    resetChromeHeight(chromeVisible, chromeHeightPx)

    // Keyed on Unit, so it starts once and is cancelled when the shell leaves composition. It is
    // handed State objects rather than their values, so later reads see current data.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until dismissed, so notices are shown one at a time in arrival
        // order.
        NoticeCollection(navigationPlayerViewModel, snackbarHostState, navController, pendingAuthRoute, accessState).run()
    }
    // Also started once for the shell's lifetime; it gets the shared scope, the alert and snackbar
    // hosts and the player flag so a link can act on any of them.
    LaunchedEffect(Unit) {
        DeepLinkHandler(
            navigationPlayerViewModel, navController, playerController, accessPolicyViewModel, alertState,
            snackbarHostState, coroutineScope, context, fullPlayerVisible,
        ).run()
    }
    // Reruns whenever the route key or the set of tab routes changes, so the selected tab follows
    // navigation and config updates.
    LaunchedEffect(currentRouteKey, bottomRoutes) {
        selectTabOnRootRoute(isBottomTab, currentRouteKey, lastTabRoute)
    }
    LaunchedEffect(playerSnapshot.value.title, playerSnapshot.value.queueSize) {
        // With no title or no queue, nothing is playing, so the full player closes. Keying on
        // queue size also rechecks when the queue changes.
        closePlayerWhenEmpty(playerSnapshot, fullPlayerVisible)
    }
    // Keyed only on the route key, so it reruns each time navigation reaches a different key.
    LaunchedEffect(currentRouteKey) {
        collapsePlayerIfExpanded(fullPlayerVisible)
    }

    // The drawer swipe is allowed only on top-level routes that also have a top bar configuration;
    // other screens get no drawer gesture.
    val drawerAvailable = currentRouteKey in Routes.topLevel && topBarConfigForRoute(currentRouteKey) != null
    // Passed into the nav graph so each root screen draws its own bar; a route without a top bar
    // configuration draws nothing.
    val rootTopBar: @Composable (String) -> Unit = { route ->
        val config = topBarConfigForRoute(route)
        if (config != null) {
            // The search action bumps the focus counter before switching to the search tab, so the
            // search screen sees a new request when it appears.
            RootTopAppBar(
                config = config,
                currentRoute = route,
                scrollProgress = topBarScrollProgress[route] ?: 0f,
                onSearch = {
                    searchFocusRequests.intValue++
                    navigateToTopLevel(navController, "search")
                },
                onNotifications = { navigatePushed(navController, "profile/notifications", true) },
                notificationCount = unreadNotifications.intValue,
                onMenu = { coroutineScope.launch { openDrawer(drawerState) } },
                // The blog page opens its filter sheet for a positive request key.
                onBlogFilterClick = { blogFilterRequestKey.intValue++ },
                blogActiveFilterCount = blogActiveFilterCount.intValue,
            )
        }
    }
    // popBackStack returns false when only the start entry remains. The press then goes to the
    // activity dispatcher, where the double-press handler below takes it when it is enabled.
    val onBack = {
        if (!navController.popBackStack()) backDispatcher?.onBackPressed()
    }
    // Held with remember only, so the two-second window restarts after recreation.
    val lastBackPressAt = remember { mutableStateOf(0L) }
    // Pressing back twice on the root screen leaves the app.
    BackHandler(enabled = navController.previousBackStackEntry == null) {
        // Example: a press at 10,000 ms stores that time and shows the snackbar, a second press at
        // 11,500 ms is within 2,000 ms and finishes the activity, and a press at 12,500 ms would
        // only reset the window and show the snackbar again.
        val now = System.currentTimeMillis()
        if (now - lastBackPressAt.value < 2_000L) {
            (context as? Activity)?.finish()
        } else {
            lastBackPressAt.value = now
            coroutineScope.launch { showBackSnackbar(snackbarHostState) }
        }
    }
    val onDrawerSelect: (String) -> Unit = { route ->
        // close() runs in a launched coroutine, so the navigation below starts without waiting
        // for the drawer to finish closing.
        coroutineScope.launch { closeDrawer(drawerState) }
        when {
            // Login and register always go through openAuth, which picks the SMS flow when the
            // config asks for it.
            route == "profile/login" -> openAuth(navController, pendingAuthRoute, accessState)
            route == "profile/register" -> openAuth(navController, pendingAuthRoute, accessState, register = true)
            // A route that needs sign-in goes to openAuth with the route passed along, even a tab.
            needsAuth(accessState, route) -> openAuth(navController, pendingAuthRoute, accessState, route)
            // Tabs are checked only after the auth test, so a tab that needs sign-in is routed
            // through openAuth rather than switched to directly.
            isBottomTab(route) -> navigateToTopLevel(navController, route)
            else -> navigatePushed(navController, route, true)
        }
    }
    // The drawer's sections, the subscription card and the highlighted entry all come from the
    // access state, and every entry is routed through onDrawerSelect.
    ModalNavigationDrawer(
        drawerContent = {
            val access = accessState.value
            AppDrawerContent(
                session = access.session,
                socialLinks = access.config.social,
                menuItems = access.config.drawerMenu,
                showBlog = access.config.blog.drawerVisible,
                showFollowedPlaylists = access.config.playlists.followEnabled,
                showTransactionsMenuItem = access.config.activeVip,
                showSubscriptionCard = access.isSubscriber,
                subscriptionDaysRemaining = access.subscription.remainingDays,
                currentRoute = currentRouteKey,
                onNavigate = onDrawerSelect,
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerAvailable && !MusicSaraShell_isFullPlayerVisible(fullPlayerVisible),
    ) {
        // Children are drawn in order, so the NavHost is at the bottom, then the chrome, the full
        // player, the snackbars and finally the alert sheets.
        Box(modifier.fillMaxSize()) {
            // Screens in the graph read this inset to keep content clear of the bottom chrome; it
            // is 0.dp whenever the chrome is hidden.
            CompositionLocalProvider(LocalBottomChromeInset provides bottomChromeInset) {
                // The shared-transition scope lets the search bar move between the search pages.
                SharedTransitionLayout(Modifier.fillMaxSize()) {
                    // Exposes the shared-transition scope to search screens through a composition
                    // local, so they need not receive it as a parameter.
                    CompositionLocalProvider(LocalSearchSharedTransitionScope provides this) {
                        // The start destination "home" matches the initial value of lastTabRoute,
                        // so the tab bar and the back stack agree on first launch.
                        NavHost(
                            navController = navController,
                            startDestination = "home",
                            modifier = Modifier.fillMaxSize(),
                            enterTransition = { AppNavGraphLambda(7).invoke(this) as EnterTransition },
                            exitTransition = { AppNavGraphLambda(18).invoke(this) as ExitTransition },
                            popEnterTransition = { AppNavGraphLambda(27).invoke(this) as EnterTransition },
                            popExitTransition = { AppNavGraphLambda(28).invoke(this) as ExitTransition },
                        ) {
                            // Builds the destinations with the shell's state holders passed by
                            // reference, so screens can update the selected tab, the pending auth
                            // target, scroll progress and the blog filter count directly.
                            MusicSaraNavGraph(
                                navController = navController,
                                rootTopBar = rootTopBar,
                                handleBack = onBack,
                                playerController = playerController,
                                accessViewModel = accessPolicyViewModel,
                                playerViewModel = navigationPlayerViewModel,
                                alertState = alertState,
                                coroutineScope = coroutineScope,
                                snackbarHostState = snackbarHostState,
                                tabRoutes = bottomRoutes,
                                isRootRoute = isBottomTab,
                                selectedTabRoute = lastTabRoute,
                                pendingAuthTarget = pendingAuthRoute,
                                accessState = accessState,
                                topBarScrollProgressByRoute = topBarScrollProgress,
                                searchFocusRequests = searchFocusRequests,
                                blogFilterRequestKey = blogFilterRequestKey,
                                blogActiveFilterCount = blogActiveFilterCount,
                                isPlayerExpanded = fullPlayerVisible,
                            ).invoke(this)
                        }
                    }
                }
            }
            // When the chrome is not composed, onSizeChanged stops reporting and the inset above
            // is 0.dp, so screens are not padded for a bar that is absent.
            if (chromeVisible) {
                // The mini player shows only while something has a title and the full player is
                // closed. Below, downloads are keyed by remote URL with associateBy, so if two
                // downloads share a URL the later one wins.
                AppChrome(
                    showMiniPlayer = playerSnapshot.value.title.isNotBlank() && !fullPlayerVisible.value,
                    snapshot = playerSnapshot.value,
                    destinations = destinations,
                    style = tabBarStyle,
                    currentRoute = lastTabRoute.value,
                    onPlayPause = { playerController.togglePlayback() },
                    onNext = { playerController.skipNext() },
                    onOpenPlayer = { setFullPlayerVisible(fullPlayerVisible, true) },
                    onSkipAd = { playerController.skipAd() },
                    onClose = { playerController.stop() },
                    onSelect = { destination ->
                        ShellNavigationLambda(navController, accessState, pendingAuthRoute, 0).invoke(destination.route)
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onSizeChanged { chromeHeightPx.value = it.height },
                )
            }
            // Drawn after the chrome so the expanded player covers the tab bar; it stays hidden
            // while nothing is loaded, even if the flag is still set.
            PlayerScreen(
                expanded = fullPlayerVisible.value && playerSnapshot.value.title.isNotBlank(),
                playerController = playerController,
                downloads = downloads.value.associateBy { it.remoteUrl },
                onDismiss = { setFullPlayerVisible(fullPlayerVisible, false) },
                onStartDownload = PlayerAccessLambda(
                    navigationPlayerViewModel, accessPolicyViewModel, navController, alertState, snackbarHostState,
                    coroutineScope, 0,
                ),
                onPauseDownload = navigationPlayerViewModel::pauseDownload,
                onResumeDownload = navigationPlayerViewModel::resumeDownload,
                onOpenArtist = ArtistOrArchiveLambda(navController, fullPlayerVisible, 0),
                onOpenPost = { id, _ ->
                    setFullPlayerVisible(fullPlayerVisible, false)
                    navigatePushed(navController, "blog/$id", true)
                },
                onOpenLink = { route ->
                    setFullPlayerVisible(fullPlayerVisible, false)
                    navigatePushed(navController, route, true)
                },
                playerConfig = accessState.value.config.player,
                modifier = Modifier.fillMaxSize(),
            )
            // Snackbars sit above the player and the chrome, clear of the tab bar while it shows.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(1f)
                    .then(if (!chromeVisible || fullPlayerVisible.value) Modifier.navigationBarsPadding() else Modifier)
                    .padding(bottom = if (fullPlayerVisible.value) 0.dp else bottomChromeInset),
                snackbar = ComposableSingletonsAppNavGraphKt.lambda_1,
            )
            // Last, so alert sheets draw over everything else, snackbars included.
            GlobalBottomSheetAlertHost(alertState)
        }
    }
}

/** The bottom tab a tab bar item of the config opens, or null for an id no tab answers to. */
internal fun TabBarItemConfig.toBottomDestination(): BottomDestination? =
    AppNavGraphLambda(2).invoke(this) as BottomDestination?

internal fun needsAuth(accessState: State<AccessState>, route: String): Boolean =
    route in Routes.loginRequired && !accessState.value.session.isLoggedIn

/**
 * Records the route to open after sign-in and pushes the auth screen picked by the config.
 */
internal fun openAuth(
    navController: NavHostController,
    pendingAuthRoute: MutableState<String?>,
    accessState: State<AccessState>,
    target: String? = null,
    register: Boolean = false,
) {
    // Set even when target is null, which clears any earlier pending route so finishAuth returns
    // to the last tab.
    pendingAuthRoute.value = target
    val smsAuth = accessState.value.config.isSmsAuthMethod
    // SMS auth takes priority over register, so register = true with SMS enabled still opens
    // "profile/mobile_auth".
    val authRoute = when {
        smsAuth -> "profile/mobile_auth"
        register -> "profile/register"
        else -> "profile/login"
    }
    navigatePushed(navController, authRoute, true)
}

/**
 * Leaves the auth flow and goes to the pending route, or back to the last selected tab when none
 * is pending.
 */
internal fun finishAuth(
    navController: NavHostController,
    isBottomTab: (String?) -> Boolean,
    pendingAuthRoute: MutableState<String?>,
    lastTabRoute: State<String>,
) {
    // The target is read and cleared before any navigation, so a repeated call finds null and
    // takes the fallback path instead of reopening the same route.
    val target = pendingAuthRoute.value
    pendingAuthRoute.value = null
    if (target == null) {
        val fallback = lastTabRoute.value
        // Pops back to the last tab while keeping it; if that tab is not on the back stack, the
        // pop fails and the tab is opened as a top-level destination instead.
        if (!navController.popBackStack(fallback, inclusive = false)) {
            navigateToTopLevel(navController, fallback)
        }
        return
    }
    // Drop every auth screen before opening the pending target.
    while (navController.currentDestination?.route in Routes.authRoutes && navController.popBackStack()) {
    }
    // A tab target is opened like a tab switch: the stack is popped to the start destination with
    // saved state, a duplicate on top is avoided and the tab's saved state is restored.
    if (isBottomTab(target)) {
        navController.navigate(target) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
        return
    }
    // Any other target is pushed on whatever remains after the auth screens were popped, with
    // launchSingleTop avoiding a second copy on top.
    navController.navigate(target) { launchSingleTop = true }
}

/**
 * Single entry point for navigation that may need sign-in: it sends the user to auth with the
 * route remembered, or pushes the route directly.
 */
internal fun navigateGuarded(
    navController: NavHostController,
    pendingAuthRoute: MutableState<String?>,
    accessState: State<AccessState>,
    route: String,
) {
    if (needsAuth(accessState, route)) {
        openAuth(navController, pendingAuthRoute, accessState, route)
        return
    }
    navigatePushed(navController, route, true)
}

/**
 * Used when a screen that is already showing turns out to need sign-in; it removes that screen and
 * opens auth with the route kept as the pending target.
 */
internal fun redirectToAuth(
    navController: NavHostController,
    isBottomTab: (String?) -> Boolean,
    pendingAuthRoute: MutableState<String?>,
    accessState: State<AccessState>,
    route: String,
) {
    // Acts only while the given route is still the current destination, so a late call after the
    // user has moved on does nothing.
    if (navController.currentDestination?.route != route) {
        return
    }
    // A tab cannot be popped like a pushed screen, so the stack switches to "home" with tab state
    // saved; any other route is simply popped.
    if (isBottomTab(route)) {
        navController.navigate("home") {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    } else {
        navController.popBackStack()
    }
    // Set after the screen is removed and before auth opens, so finishAuth returns to this route.
    pendingAuthRoute.value = route
    // Unlike openAuth, there is no register variant here: SMS auth opens the mobile screen and
    // otherwise the login screen opens.
    navController.navigate(
        if (accessState.value.config.isSmsAuthMethod) "profile/mobile_auth" else "profile/login",
    ) { launchSingleTop = true }
}


/**
 * Reads the expanded-player flag for the drawer gesture check.
 */
private fun MusicSaraShell_isFullPlayerVisible(state: MutableState<Boolean>): Boolean = state.value

/**
 * Sets the expanded-player flag; the shell opens and dismisses the full player through this.
 */
private fun setFullPlayerVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}


/**
 * Opens the archive screen, or its tabbed variant, for a seed that travels by key rather than
 * inside the route.
 */
fun openArchive(navController: NavHostController, seed: ArchiveSeed, tabs: Boolean) {
    // The seed itself stays in ArchiveSeedStore, and only the returned key is placed in the route.
    val seedKey = ArchiveSeedStore.put(seed)
    // The key is URI-encoded, so characters such as "&" or "=" cannot break the query string; tabs
    // selects the tabbed route.
    val route = if (tabs) {
        "browse_archive_tabs?seedKey=" + Uri.encode(seedKey)
    } else {
        "archive?seedKey=" + Uri.encode(seedKey)
    }
    // Called with false, where the shell's other pushes pass true.
    navigatePushed(navController, route, false)
}
