/*
 * Supplies the composable bodies of two navigation destinations, public playlists and an artist
 * page, each drawn in a full-size box on the app background. Each page keeps its click handlers
 * across recompositions with remember, so handler objects are rebuilt only when their keys change.
 * It then hands them to the feature screen along with the shared back handler.
 */
package app.sydabex.com.ui.navigation

import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.artist.ArtistScreen
import app.sydabex.com.feature.explore.PublicPlaylistsScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground

import kotlinx.coroutines.CoroutineScope

/**
 * Builds the public playlists page; a playlist opens through the shell's content click, which
 * shows its collection page.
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
            // The playlist click goes through the shell's content-click handler, which carries the
            // access view model, alert sheet and snackbar along with the navigator.
            val selectPlaylist = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
                NavGraphContentClickLambda(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope, 3)
            }
            // The back button is hidden when "explore/public_playlists" is among the tab routes,
            // and shown otherwise.
            PublicPlaylistsScreen(
                onBack = handleBack,
                onSelectPlaylist = selectPlaylist,
                showBack = tabRoutes.contains("explore/public_playlists").not(),
            )
        }
    }
}

/**
 * Builds the artist page: a work opens its collection page, and a section opens its archive, with
 * tabs when the artist archive setting asks for them.
 */
class ArtistPageLambda(
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val coroutineScope: CoroutineScope,
    private val accessState: State<AccessState>,
    private val handleBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Work clicks become a pushed route with the type URL-encoded, so type "a b" and id "42"
        // give "collection/42?type=a%20b".
        Box(Modifier.fillMaxSize().background(appBackground)) {
            // A work is named by its type and id; its collection page loads it.
            val openContent = remember(navController) {
                { type: String, id: String -> navigatePushed(navController, "collection/$id?type=" + Uri.encode(type), true) }
            }
            // Keyed on the accessState holder itself, so a new opener is built only when a
            // different State object is passed, not when its value changes.
            val openArchive = remember(navController, accessState) { ArtistOrArchiveLambda(navController, accessState, 3) }
            // An archive request is turned into a seed from the section's title and filters before
            // being handed to the archive opener.
            ArtistScreen(
                onContentClick = openContent,
                onOpenArchive = { section -> openArchive(ArchiveSeed(section.title, section.filters)) },
                onBack = handleBack,
            )
        }
    }
}
