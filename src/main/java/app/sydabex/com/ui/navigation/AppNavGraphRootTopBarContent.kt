package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposes [RootTopAppBar] with the arguments of its last composition. */
internal class AppNavGraphRootTopBarContent(
  private val config: TopBarConfig,
  private val title: String,
  private val progress: Float,
  private val onBack: () -> Unit,
  private val onAction: (() -> Unit)?,
  private val badgeCount: Int,
  private val onMore: (() -> Unit)?,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override operator fun invoke(composer: Composer, changedFlags: Int) {
    // The incoming changedFlags is ignored. OR-ing 1 sets the lowest bit of the changed mask, so
    // RootTopAppBar recomposes with the stored arguments instead of skipping.
    RootTopAppBar(
      config,
      title,
      progress,
      onBack,
      onAction,
      badgeCount,
      onMore,
      composer,
      updateChangedFlags(changed or 1),
    )
  }
}
