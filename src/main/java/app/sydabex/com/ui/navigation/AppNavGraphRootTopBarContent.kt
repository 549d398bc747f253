/*
 * Holds the arguments of one root top bar call and replays them through RootTopAppBar each time it
 * is invoked as a composable lambda.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composable

/** Recomposes [RootTopAppBar] with the arguments of its last composition. */
internal class AppNavGraphRootTopBarContent(
  private val config: TopBarConfig,
  private val title: String,
  private val progress: Float,
  private val onBack: () -> Unit,
  private val onAction: () -> Unit,
  private val badgeCount: Int,
  private val onMore: () -> Unit,
  private val changed: Int,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    // Arguments are passed in the order they were captured, so the constructor's order must stay
    // in step with RootTopAppBar's parameters.
    RootTopAppBar(
      config,
      title,
      progress,
      onBack,
      onAction,
      badgeCount,
      onMore,
    )
  }
}
