/*
 * Shows the quick-action sheet of one item. ContentQuickSheet collects the recorded follow states
 * from PlaylistFollowViewModel and derives this item's follow state from them. It then passes that
 * state, with the haptics, the context and the view model, to a ContentQuickSheetContent instance
 * invoked inside AppModalBottomSheet. sheetAction is the follow row's click handler and reads the
 * same follow state to choose its haptic before toggling.
 */
package app.sydabex.com.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText

/**
 * The quick-action sheet of an item: play, follow (for playlists that allow it), view artist and
 * the two share actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentQuickSheet(
    item: ContentSummary,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    artists: List<ArtistCredit> = emptyList(),
    onArtistClick: (ContentSummary) -> Unit = {},
    contentColor: Color = appText,
    mutedColor: Color = appMuted,
    containerColor: Color = appSurface,
    followViewModel: PlaylistFollowViewModel = hiltViewModel(),
) {
    val haptics = LocalAppHaptics.current
    val context = LocalContext.current
    // Collection follows the lifecycle, pausing while it is below started; each new emission
    // recomposes the sheet.
    val recorded by followViewModel.states.collectAsStateWithLifecycle()
    // Derived again on every recomposition, so a toggle shows up once the view model emits new
    // states.
    val followState = followViewModel.followStateFor(item, recorded)
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = containerColor,
        contentColor = contentColor,
    ) {
        // Arguments are positional and must match the constructor order of
        // ContentQuickSheetContent.
        ContentQuickSheetContent(
            haptics, onPlay, onDismiss, contentColor, followState, item, artists, onArtistClick, mutedColor,
            containerColor, context, followViewModel,
        )(this)
    }
}

/** The follow row's click: unfollowing ticks and following clicks, then the toggle, then [onDismiss]. */
fun sheetAction(
    followState: PlaylistFollowState,
    haptics: AppHaptics,
    followViewModel: PlaylistFollowViewModel,
    summary: ContentSummary,
    onDismiss: () -> Unit,
) {
    if (followState.isFollowed) haptics.tick() else haptics.click()
    // toggle gets the same followState the haptic was chosen from, read at composition time.
    followViewModel.toggle(summary, followState)
    onDismiss()
}
