package app.sydabex.com.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.feature.explore.ExploreScreen
import app.sydabex.com.feature.home.HomeScreen
import app.sydabex.com.feature.profile.FollowedPlaylistsScreen
import app.sydabex.com.feature.profile.MyPlaylistsScreen
import app.sydabex.com.feature.profile.PaymentResultScreen
import app.sydabex.com.ui.theme.appBackground

/*
 * The pages of the shell's graph that no page class of the tree draws: the home and explore tabs,
 * the user's and the followed playlists, and the payment gateway's result.
 */

/** The home tab: its feed plays or opens items through the shell and opens archives and artists. */
@Composable
internal fun MusicSaraNavGraph.HomePage() {
    val onContentClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
        ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
    }
    // The home archive setting decides, at click time, whether an archive opens with tabs.
    val onOpenArchive = remember(navController, accessState) { ArtistOrArchiveLambda(navController, accessState, 1) }
    val onOpenArtists = remember(navController) { NavigationAction(navController, 16) }
    val onScrollProgress = remember(topBarScrollProgressByRoute) { NavTabProgressLambda(topBarScrollProgressByRoute, 1) }
    RootDestination("home", rootTopBar) {
        HomeScreen(
            onContentClick = { item, items -> onContentClick(item, PlaybackQueueContext(items = items)) },
            onOpenArchive = onOpenArchive,
            onOpenArtists = onOpenArtists,
            onScrolledChange = { scrolled -> onScrollProgress(if (scrolled) 1f else 0f) },
            config = accessState.value.config.home,
        )
    }
}

/** The explore tab: its sections play or open items through the shell and open archives. */
@Composable
internal fun MusicSaraNavGraph.ExplorePage() {
    val onContentClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
        ContentClickHandler(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
    }
    val onOpenArchive = remember(navController, accessState) { ArtistOrArchiveLambda(navController, accessState, 2) }
    val onOpenArtists = remember(navController) { NavigationAction(navController, 16) }
    val onOpenRecentlyPlayed = remember(navController) { NavigationAction(navController, 15) }
    val onScrollProgress = remember(topBarScrollProgressByRoute) { NavTabProgressLambda(topBarScrollProgressByRoute, 3) }
    RootDestination("explore", rootTopBar) {
        ExploreScreen(
            onContentClick = onContentClick,
            onOpenArchive = onOpenArchive,
            onScrollProgress = onScrollProgress,
            onOpenArtists = onOpenArtists,
            onOpenRecentlyPlayed = onOpenRecentlyPlayed,
        )
    }
}

/** The user's playlists; a signed-out user is sent to sign in with this page as the target. */
@Composable
internal fun MusicSaraNavGraph.MyPlaylistsPage() {
    Box(Modifier.fillMaxSize().background(appBackground)) {
        val onOpenPlaylist = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
            NavGraphContentClickLambda(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope, 0)
        }
        val onLoginRequired = remember(navController, isRootRoute, pendingAuthTarget, accessState) {
            NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, accessState, 0)
        }
        MyPlaylistsScreen(
            onBack = handleBack,
            onOpenPlaylist = onOpenPlaylist,
            onLoginRequired = onLoginRequired,
            showBack = !tabRoutes.contains("profile/playlists"),
        )
    }
}

/** The playlists the user follows, with a way to browse the public playlists. */
@Composable
internal fun MusicSaraNavGraph.FollowedPlaylistsPage() {
    Box(Modifier.fillMaxSize().background(appBackground)) {
        val onOpenPlaylist = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
            NavGraphContentClickLambda(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope, 1)
        }
        val onLoginRequired = remember(navController, isRootRoute, pendingAuthTarget, accessState) {
            NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, accessState, 3)
        }
        FollowedPlaylistsScreen(
            onBack = handleBack,
            onOpenPlaylist = onOpenPlaylist,
            onLoginRequired = onLoginRequired,
            onBrowsePlaylists = NavigationAction(navController, 12),
            showBack = !tabRoutes.contains("profile/followed_playlists"),
        )
    }
}

/** The payment gateway's result; done goes back to the profile tab. */
@Composable
internal fun MusicSaraNavGraph.PaymentResultPage(entry: NavBackStackEntry) {
    val arguments = entry.arguments
    Box(Modifier.fillMaxSize().background(appBackground)) {
        PaymentResultScreen(
            status = arguments?.getString("status").orEmpty(),
            transactionId = arguments?.getString("transaction").orEmpty(),
            message = arguments?.getString("msg").orEmpty(),
            onDone = NavigationAction(navController, 13),
        )
    }
}
