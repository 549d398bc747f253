/*
 * Renders the archive route as a full-screen box with the app background, showing one of two
 * archive screens depending on an integer variant. Both screens get the same back action, player
 * controller, archive config and three callbacks. Content clicks and downloads go through the
 * shared handlers handleContentClick and handleContentDownload, which use the access view model,
 * alert state, snackbar host and coroutine scope.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.archive.ArchiveScreen
import app.sydabex.com.feature.archive.BrowseArchiveTabsScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

/**
 * The archive config is read from accessStateDelegate during composition, so a new access state
 * recomposes this route and passes the updated config on. The Int passed to the content click is
 * ignored, and every click starts from a default PlaybackQueueContext. A non-numeric artist id
 * becomes a null id in the artist route.
 */
@Composable
fun ArchiveRouteContent(
    handleBack: () -> Unit,
    navController: NavHostController,
    playerController: PlayerController,
    accessViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    coroutineScope: CoroutineScope,
    playerViewModel: NavigationPlayerViewModel,
    snackbarHostState: SnackbarHostState,
    accessStateDelegate: State<AccessState>,
    variant: Int,
) {
    // TopStart alignment pins the chosen screen to the top-left corner of the full-size box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered so recompositions reuse one lambda until a listed key changes. An item opens
        // or plays through the shell's content click, which checks access first.
        val onContentClick: (ContentSummary, Int) -> Unit = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
            { summary, _ ->
                handleContentClick(summary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope)
            }
        }
        // An artist opens its page by id.
        val onArtistClick: (String) -> Unit = remember(navController) {
            { artistId -> navigatePushed(navController, Routes.artist(artistId.toLongOrNull(), ""), true) }
        }
        // Downloads are checked against the access policy before they are queued.
        val onDownload: (ContentSummary) -> Unit = remember(playerViewModel, accessViewModel, navController, alertState, coroutineScope) {
            { summary ->
                handleContentDownload(summary, playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
            }
        }

        // Variant 0 shows the archive screen, any other variant the browse tabs.
        when (variant) {
            0 -> {
                // The first five arguments are positional, so their order must match the screen's
                // parameter list.
                ArchiveScreen(
                    handleBack,
                    onContentClick,
                    onArtistClick,
                    onDownload,
                    playerController,
                    config = accessStateDelegate.value.config.archive,
                )
            }
            else -> {
                // This screen gets the same arguments as ArchiveScreen, so switching variant
                // changes only the layout, not click, download or back behaviour.
                BrowseArchiveTabsScreen(
                    handleBack,
                    onContentClick,
                    onArtistClick,
                    onDownload,
                    playerController,
                    config = accessStateDelegate.value.config.archive,
                )
            }
        }
    }
}
