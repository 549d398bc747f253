package app.sydabex.com.ui.navigation

import androidx.navigation.NavHostController

/** Opens [route] either as a pushed screen or through a plain navigation. */
internal class OpenRouteAction(
  private val navController: NavHostController,
  private val route: String,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    if (kind == 0) {
      navigatePushed(navController, route, true)
    } else {
      // launchSingleTop avoids a second copy when the route is already on top, and restoreState
      // brings back any state saved for it earlier.
      navController.navigate(route) {
        launchSingleTop = true
        restoreState = true
      }
    }
  }
}
