/*
 * Wraps the followed-playlists and recently-played screens in thin composables that forward every
 * argument unchanged and in order.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.recentlyplayed.RecentlyPlayedScreen
import app.sydabex.com.feature.recentlyplayed.RecentlyPlayedViewModel

@Composable
internal fun FollowedPlaylistsScreenExternalLambda2(
    onBack: () -> Unit,
    onItemClick: (ContentSummary) -> Unit,
    onPlayClick: () -> Unit,
    onNoData: () -> Unit,
    modifier: Modifier,
    isRefreshingPlaceholder: Boolean,
    viewModel: FollowedPlaylistsViewModel,
) {
  // The arguments are positional, and three of them share the type () -> Unit. If the target's
  // parameters are reordered, the callbacks are swapped without any compile error.
  FollowedPlaylistsScreen(
      onBack,
      onItemClick,
      onPlayClick,
      onNoData,
      modifier,
      isRefreshingPlaceholder,
      viewModel,
  )
}

@Composable
internal fun RecentlyPlayedScreenExternalLambda2(
    onBack: () -> Unit,
    onPlayTracks: (List<ContentSummary>, Int) -> Unit,
    onItemClick: (ContentSummary) -> Unit,
    playerController: PlayerController,
    modifier: Modifier,
    isRefreshingPlaceholder: Boolean,
    viewModel: RecentlyPlayedViewModel,
) {
  // This call is positional as well, so its order must match RecentlyPlayedScreen's parameter list
  // exactly.
  RecentlyPlayedScreen(
      onBack,
      onPlayTracks,
      onItemClick,
      playerController,
      modifier,
      isRefreshingPlaceholder,
      viewModel,
  )
}
