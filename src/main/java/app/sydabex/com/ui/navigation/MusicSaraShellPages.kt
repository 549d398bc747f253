/*
 * Each property here supplies the content of one nav graph destination, as a composable lambda
 * with an AnimatedContentScope receiver that takes the NavBackStackEntry and never reads it. The
 * downloads, notifications and mobile sign-in pages fill the screen over the app background. The
 * search page renders inside RootDestination with the shared root top bar instead. Screen
 * callbacks are built under remember, keyed on the graph member they capture, so they keep their
 * identity across recompositions until that member changes.
 */
package app.sydabex.com.ui.navigation

import app.sydabex.com.ui.components.ProfileNotificationsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.feature.downloads.DownloadedFolderScreen
import app.sydabex.com.feature.downloads.toCollectionTrack
import app.sydabex.com.feature.profile.ProfileMobileAuthScreen
import app.sydabex.com.feature.search.SearchScreen
import app.sydabex.com.ui.theme.appBackground

internal val MusicSaraNavGraph.DownloadsPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // The folder's tracks play from the tapped one, as the downloads' own queue.
            val onDownloadedFolderAction = remember(playerController) {
                { title: String, tracks: List<CollectionTrack>, index: Int ->
                    playerController.playCollection(title, tracks, index, "downloads")
                }
            }
            // The track sheet's play button plays that one downloaded track.
            val onDownloadedFolderNavigate = remember(playerController) {
                { item: DownloadItem ->
                    playerController.playCollection(item.title, listOf(item.toCollectionTrack()), 0, "downloads")
                }
            }
            // Both handlers pass "downloads" as the last argument, so playback from a whole folder
            // and from a single track's sheet carries the same label.
            DownloadedFolderScreen(
                onBack = handleBack,
                onAction = onDownloadedFolderAction,
                onNavigate = onDownloadedFolderNavigate,
            )
        }
    }

/**
 * The snackbar host comes from the graph, so messages raised here appear in the graph's shared
 * host rather than in one owned by this page.
 */
val MusicSaraNavGraph.NotificationsPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // The check is an exact string match, so this route text must equal the tab's route.
            ProfileNotificationsScreen(
                onBack = handleBack,
                // The back button shows unless the notifications page is one of the bottom tabs.
                showBackButton = "profile/notifications" !in tabRoutes,
                snackbarHostState = snackbarHostState,
            )
        }
    }

val MusicSaraNavGraph.MobileAuthPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // Both handlers depend only on navController and are rebuilt only when it changes.
            val onOpenLogin = remember(navController) { NavigationAction(navController, 8) }
            val onCodeSent = remember(navController) { NavigationCallback(navController, 1) }
            // secondLoginMethod is read from the access state's current config each time this
            // content composes. It is not remembered, so it follows later config changes.
            ProfileMobileAuthScreen(
                onBack = handleBack,
                onOpenLogin = onOpenLogin,
                onCodeSent = onCodeSent,
                secondLoginMethod = accessState.value.config.secondLoginMethod,
            )
        }
    }

/**
 * The page label lets the nested lambdas below name this destination's own AnimatedContentScope,
 * rather than whatever receiver an inner lambda brings.
 */
internal val MusicSaraNavGraph.SearchPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = page@{
        RootDestination("search", rootTopBar) {
            // Descendants of the search screen read the destination's animation scope from this
            // local instead of having it passed down as a parameter.
            CompositionLocalProvider(LocalSearchAnimatedContentScope provides this@page) {
                val onOpenSearch = remember(navController) { NavigationCallback(navController, 6) }
                val onOpenArchive = remember(navController) { NavigationCallback(navController, 7) }
                val onScrollChange = remember(topBarScrollProgressByRoute) { NavTabProgressLambda(topBarScrollProgressByRoute, 2) }
                // A genre tap becomes a seed that carries the genre twice, as its first value and
                // as a "genre" filter. For example, "jazz" gives ArchiveSeed("jazz", {"genre" to
                // "jazz"}). The scroll flag maps to progress 1f when scrolled and 0f otherwise, so
                // this screen only ever reports those two endpoint values.
                SearchScreen(
                    onOpenSearch = onOpenSearch,
                    onOpenArchive = { genre -> onOpenArchive(ArchiveSeed(genre, mapOf("genre" to genre))) },
                    onScrollChange = { scrolled -> onScrollChange(if (scrolled) 1f else 0f) },
                )
            }
        }
    }
