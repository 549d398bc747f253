/*
 * Holds the arguments of one ArtistTopBar call so that call can be run again on its own when it
 * recomposes.
 */
package app.sydabex.com.feature.artist

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import app.sydabex.com.core.model.ArtistProfile

// Recomposition restart block for ArtistTopBar.
class ArtistScreenLambda6(
    private val profile: ArtistProfile,
    private val collapseProgress: Float,
    private val onBack: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * force is not read. The stored changed flags are ORed with 1 and passed through
   * updateChangedFlags, so the rerun gets the same arguments as the first call.
   */
  override fun invoke(composer: Composer, force: Int) {
    ArtistTopBar(
      profile,
      collapseProgress,
      onBack,
      composer,
      AnchoredGroupPath.updateChangedFlags(changed or 1),
    )
  }
}
