/*
 * Maps an integer kind to one fixed navigation step on the captured controller, so that a button
 * can take a NavigationAction instead of its own lambda. Several kinds repeat the same step. The
 * register, login and mobile_auth routes appear both through navigatePushed and through a plain
 * navigate call, so choose a kind by its branch, not by its route.
 */
package app.sydabex.com.ui.navigation

import androidx.navigation.NavHostController

/** Fixed-route navigation actions, chosen by [kind]. */
internal class NavigationAction(
  private val navController: NavHostController,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    // Any kind outside 0 to 27, negatives included, falls to the else branch and opens search as a
    // top-level destination.
    when (kind) {
      0 -> navigatePushed(navController, "profile/subscription", true)
      // Kinds 1, 4, 7 and 9 all just pop the back stack.
      1 -> navController.popBackStack()
      2 -> navController.navigate("profile/register")
      3 -> navController.navigate("profile/mobile_auth")
      4 -> navController.popBackStack()
      5 -> navController.navigate("profile/login")
      6 -> navController.navigate("profile/mobile_auth")
      7 -> navController.popBackStack()
      8 -> navController.navigate("profile/login")
      9 -> navController.popBackStack()
      10 -> navigatePushed(navController, "artists_archive", true)
      11 -> navigatePushed(navController, "downloads", true)
      12 -> navigatePushed(navController, "explore/public_playlists", true)
      // With inclusive false, popBackStack keeps the profile entry and removes only the entries
      // above it. It returns false when no such entry exists, and only then does
      // navigateToTopLevel run.
      13 -> {
        // Return to the profile tab if it is on the back stack, otherwise open it.
        if (!navController.popBackStack("profile", false)) {
          navigateToTopLevel(navController, "profile")
        }
      }
      14 -> navigatePushed(navController, "explore/public_playlists", true)
      15 -> navigatePushed(navController, "recently_played", true)
      16 -> navigatePushed(navController, "artists_archive", true)
      17 -> navigatePushed(navController, "profile/register", true)
      18 -> navigatePushed(navController, "profile/mobile_auth", true)
      19 -> navigatePushed(navController, "profile/login", true)
      20 -> navigatePushed(navController, "profile/mobile_auth", true)
      21 -> navigatePushed(navController, "profile/login", true)
      22 -> navigatePushed(navController, "profile/settings", true)
      23 -> navigatePushed(navController, "profile/notifications", true)
      24 -> navigatePushed(navController, "profile/subscription", true)
      25 -> navigatePushed(navController, "downloads/folders", true)
      26 -> navigatePushed(navController, "recently_played", true)
      27 -> navigatePushed(navController, "downloads/folders", true)
      else -> navigateToTopLevel(navController, "search")
    }
  }
}
