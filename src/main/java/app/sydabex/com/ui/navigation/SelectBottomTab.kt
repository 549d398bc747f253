/*
 * Pairs a tab-selection callback with a bottom destination, so that invoking it reports that
 * destination's route.
 */
package app.sydabex.com.ui.navigation

/** Selects the route of [destination]. */
internal class SelectBottomTab(
  private val onSelectTab: (String) -> Unit,
  private val destination: BottomDestination,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    // The branch on kind does not change behaviour: every arm, the else arm included, passes
    // destination.route to onSelectTab.
    when (kind) {
      0 -> {
        onSelectTab(destination.route)
      }
      1 -> {
        onSelectTab(destination.route)
      }
      2 -> {
        onSelectTab(destination.route)
      }
      else -> {
        onSelectTab(destination.route)
      }
    }
  }
}
