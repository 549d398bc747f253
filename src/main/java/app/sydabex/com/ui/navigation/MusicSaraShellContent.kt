/*
 * Lays out the app shell as layers in a Box: the navigation body inside a Scaffold, the bottom app
 * chrome with the mini player and tabs, the full-screen player, a snackbar host and a bottom-sheet
 * alert host. Later Box children draw over earlier ones, so the expanded player covers the body
 * and chrome, and the snackbar's zIndex lifts it above every other layer. isPlayerExpanded is
 * shared: the chrome sets it to true, and the player's dismiss and navigation callbacks reset it
 * to false. The chrome writes its measured pixel height into chromeHeightPx, while chromeHeightDp
 * supplies the bottom inset for the body and the snackbar.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController

import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.collection.PlayerScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertHost
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground

import kotlinx.coroutines.CoroutineScope

/**
 * Implements a composable function type, so an instance can be passed wherever a composable lambda
 * is expected. It holds the shared shell state and callbacks and only reads or writes them while
 * composing.
 */
private class MusicSaraShellContent(
    private val modifier: Modifier,
    private val showAppChrome: Boolean,
    private val destinations: List<Destination>,
    private val tabBarStyle: TabBarStyle,
    private val isPlayerExpanded: MutableState<Boolean>,
    private val playerController: app.sydabex.com.core.player.PlayerController,
    private val accessState: MutableState<AccessState>,
    private val pendingAuthTarget: MutableState<PendingNavigationActionState?>,
    private val navController: NavHostController,
    private val playerViewModel: NavigationPlayerViewModel,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val chromeHeightDp: Dp,
    private val blogFilterRequestKey: MutableIntState,
    private val blogActiveFilterCount: MutableIntState,
    private val handleBack: () -> Unit,
    private val tabRoutes: Set<String>,
    private val isRootRoute: (String?) -> Boolean,
    private val selectedTabRoute: MutableState<String?>,
    private val rootTopBar: @Composable () -> Unit,
    private val topBarScrollProgressByRoute: SnapshotStateMap<String?, Float>,
    private val playerSnapshot: androidx.compose.runtime.State<app.sydabex.com.core.model.PlayerSnapshot>,
    private val chromeHeightPx: MutableState<Int>,
    private val downloads: androidx.compose.runtime.State<Map<String, app.sydabex.com.core.model.DownloadState?>>
) : @Composable () -> Unit {
    // Reading the State values here (playerSnapshot, isPlayerExpanded, accessState, downloads)
    // subscribes this composition to them, so a change in any of them recomposes the shell.
    @Composable
    override fun invoke() {
        // The background is painted with a RectangleShape behind every layer, so any area the
        // children leave uncovered shows appBackground.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    color = appBackground,
                    shape = androidx.compose.ui.graphics.RectangleShape,
                ),
        ) {
            // Window insets are zeroed and innerPadding is ignored. The body gets empty
            // PaddingValues and only chromeHeightDp as bottom padding, so the chrome overlay
            // reserves the bottom space instead of Scaffold.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
            ) { innerPadding ->
                MusicSaraShellBody(
                    innerPadding = PaddingValues(),
                    bottomPadding = chromeHeightDp,
                    navController = navController,
                    accessState = accessState,
                    playerController = playerController,
                    accessViewModel = accessViewModel,
                    alertState = alertState,
                    coroutineScope = coroutineScope,
                    blogFilterRequestKey = blogFilterRequestKey,
                    blogActiveFilterCount = blogActiveFilterCount,
                    handleBack = handleBack,
                    tabRoutes = tabRoutes,
                    playerViewModel = playerViewModel,
                    pendingAuthTarget = pendingAuthTarget,
                    isRootRoute = isRootRoute,
                    selectedTabRoute = selectedTabRoute,
                    rootTopBar = rootTopBar,
                    snackbarHostState = snackbarHostState,
                    topBarScrollProgressByRoute = topBarScrollProgressByRoute,
                )
            }
            // The chrome is composed only while showAppChrome is true. When it is hidden,
            // onGloballyPositioned stops running and chromeHeightPx keeps its last measured value.
            if (showAppChrome) {
                // The mini player inside the chrome shows only when the current title is
                // non-blank. Closing it collapses the full player before stopping playback.
                AppChrome(
                    visible = playerSnapshot.value.title.isNotBlank(),
                    playerSnapshot = playerSnapshot.value,
                    destinations = destinations,
                    style = tabBarStyle,
                    selectedTabRoute = selectedTabRoute.value,
                    onExpandPlayer = { isPlayerExpanded.value = true },
                    onClosePlayer = {
                        isPlayerExpanded.value = false
                        playerController.stop()
                    },
                    onTogglePlayback = playerController::togglePlayback,
                    onSkipNext = playerController::skipNext,
                    onSkipAd = playerController::skipAd,
                    onTabClick = { destination ->
                        MusicSaraShellTabClick(
                            destination.chromeRoute,
                            accessState,
                            pendingAuthTarget,
                            navController,
                        )
                    },
                    modifier = Modifier
                        .align(androidx.compose.ui.Alignment.BottomCenter)
                        .onGloballyPositioned { coords -> chromeHeightPx.value = coords.size.height },
                )
            }
            // The full player needs both the expanded flag and a non-blank title. If the title
            // becomes blank, the player hides even while isPlayerExpanded stays true. Callbacks
            // that navigate elsewhere collapse the player first, so the new destination is not
            // left covered by this full-size layer.
            PlayerScreen(
                visible = isPlayerExpanded.value && playerSnapshot.value.title.isNotBlank(),
                playerController = playerController,
                downloads = downloads.value,
                onDismiss = { isPlayerExpanded.value = false },
                onDownload = { track, option ->
                    downloadTrack(
                        track,
                        option,
                        playerViewModel,
                        accessViewModel,
                        navController,
                        alertState,
                        snackbarHostState,
                        coroutineScope,
                    )
                },
                onPauseDownload = playerViewModel::pauseDownload,
                onResumeDownload = playerViewModel::resumeDownload,
                onOpenRoute = { route ->
                    isPlayerExpanded.value = false
                    navController.navigate(route)
                },
                onPlayTrack = { track, queue ->
                    playTrack(
                        track,
                        queue,
                        navController,
                        playerController,
                        accessViewModel,
                        alertState,
                        snackbarHostState,
                        coroutineScope,
                        isPlayerExpanded,
                    )
                },
                onNavigateToPlaylist = { playlistId ->
                    isPlayerExpanded.value = false
                    openPlaylist(playlistId, accessState.value, navController)
                },
                playerConfig = accessState.value.config.player,
                modifier = Modifier.fillMaxSize(),
            )
            // Bottom offset by case: chrome shown and player collapsed gives no navigation-bar
            // padding plus chromeHeightDp. Chrome hidden and player collapsed gives navigation-bar
            // padding plus chromeHeightDp. An expanded player gives navigation-bar padding and
            // zero extra.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(androidx.compose.ui.Alignment.BottomCenter)
                    .zIndex(1f)
                    .then(
                        if (!showAppChrome || isPlayerExpanded.value) {
                            // Keeps the snackbar clear of the system navigation bar when no chrome
                            // sits beneath it.
                            Modifier.navigationBarsPadding()
                        } else {
                            // Adds no navigation-bar padding while the chrome is visible and the
                            // player is collapsed.
                            Modifier
                        },
                    )
                    .padding(
                        bottom = if (isPlayerExpanded.value) 0.dp else chromeHeightDp,
                    ),
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) },
            )
            // Composed last, so it draws above the body, chrome and player, but still below the
            // snackbar, which has a raised zIndex.
            GlobalBottomSheetAlertHost(alertState)
        }
    }
}
