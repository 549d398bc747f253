/*
 * Turns an integer action code into a call to one of two navigation helpers and exposes it as a
 * no-argument callback. The helper is either navigateGuarded with a fixed profile route or
 * openAuth with or without a target route. The navigation controller and both state holders are
 * passed unchanged to whichever helper runs.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Navigation action of the profile pages; [action] selects the target route
 * or the sign-in flow.
 */
internal class ProfileNavAction(
    private val navController: NavHostController,
    private val tabRoutesState: MutableState<Set<String>>,
    private val playerViewModelState: MutableState<NavigationPlayerViewModel>,
    private val action: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Codes 3 and 8 reach the same route. Codes 2 and 9, and any unlisted code such as -1,
        // call openAuth with no route.
        when (action) {
            0 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/transactions")
            // Unlike code 2, code 1 gives openAuth profile/subscription as its route argument.
            1 -> openAuth(navController, tabRoutesState, playerViewModelState, "profile/subscription")
            2 -> openAuth(navController, tabRoutesState, playerViewModelState)
            3 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/edit")
            4 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/playlists")
            5 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/likes")
            6 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/followed_artists")
            7 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/followed_playlists")
            8 -> navigateGuarded(navController, tabRoutesState, playerViewModelState, "profile/edit")
            9 -> openAuth(navController, tabRoutesState, playerViewModelState)
            else -> openAuth(navController, tabRoutesState, playerViewModelState)
        }
    }
}
