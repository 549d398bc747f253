package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessDecision
import app.sydabex.com.feature.artist.ArtistScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the public playlists page; opening a playlist is gated by the access policy before any
 * navigation happens.
 */
class ShellPageLambda(
    private val tabRoutes: Set<String>,
    private val handleBack: () -> Unit,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        Box(Modifier.fillMaxSize().background(appBackground)) {
            // Remembered so PublicPlaylistsScreen gets the same callback across recompositions; it
            // is rebuilt only when one of these keys changes.
            val selectPlaylist = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                { playlistId: String ->
                    coroutineScope.launch {
                        when (val decision = accessViewModel.decide(
                            action = AccessAction.OpenPlaylist,
                            trackId = null,
                            collectionId = playlistId,
                        )) {
                            // Only an Allow decision reaches the playlist detail route.
                            AccessDecision.Allow -> navController.navigate(Screen.PlaylistDetail.createRoute(playlistId))
                            // Going to the account screen as single top and popping to the start
                            // destination with saved state keeps the back stack from growing. Tab
                            // state is kept for when the user comes back.
                            AccessDecision.RequireLogin -> navController.navigate(Screen.Account.route) {
                                launchSingleTop = true
                                restoreState = true
                                popUpTo(navController.graph.startDestinationId) {
                                    saveState = true
                                }
                            }

                            is AccessDecision.Deny -> if (decision.showGlobalSheet) {
                                alertState.show(decision.title, decision.message)
                            } else {
                                // showSnackbar queues behind any visible snackbar, so the current
                                // one is dismissed first to show the denial right away.
                                snackbarHostState.currentSnackbarData?.dismiss()
                                snackbarHostState.showSnackbar(decision.message)
                            }
                        }
                    }
                    // Returns Unit instead of the launched Job so the lambda fits a (String) ->
                    // Unit callback.
                    Unit
                }
            }
            PublicPlaylistsScreen(
                onBack = handleBack,
                onSelectPlaylist = selectPlaylist,
                showBottomBar = tabRoutes.contains("explore/public_playlists").not(),
            )
        }
    }
}

/**
 * Builds the artist page, routing collection playback through the access policy and recording
 * routes it opens.
 */
class ArtistPageLambda(
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val routeState: MutableState<String?>,
    private val handleBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        Box(Modifier.fillMaxSize().background(appBackground)) {
            // Playback from this page always starts at the first track with autoPlay off.
            val playCollection = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                { detail: CollectionDetail, tracks: List<CollectionTrack> ->
                    CollectionTrackPlaybackLambda(
                        playerController,
                        accessViewModel,
                        navController,
                        alertState,
                        snackbarHostState,
                        coroutineScope,
                    ).invoke(detail, tracks, 0, false)
                }
            }
            val openRoute = remember(navController, routeState) {
                { route: String ->
                    // Remember the target before navigating so the shell can restore it
                    routeState.value = route
                    navController.navigate(route)
                }
            }
            ArtistScreen(playCollection, openRoute, handleBack)
        }
    }
}
