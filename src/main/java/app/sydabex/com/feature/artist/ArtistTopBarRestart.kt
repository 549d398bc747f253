package app.sydabex.com.feature.artist

import androidx.compose.runtime.Composable
import app.sydabex.com.core.model.ArtistProfile

// Recomposition restart block for ArtistTopBar.
class ArtistScreenLambda6(
    private val profile: ArtistProfile,
    private val collapseProgress: Float,
    private val onBack: () -> Unit,
    private val changed: Int,
) : @Composable () -> Unit {
  /** Replays ArtistTopBar with the arguments captured at the last composition. */
  @Composable
  override fun invoke() {
    ArtistTopBar(
      profile,
      collapseProgress,
      onBack,
    )
  }
}
