/*
 * Turns an integer action code into a call to one of two navigation helpers and exposes it as a
 * no-argument callback. The helper is either navigateGuarded with a fixed profile route or
 * openAuth with or without a target route. The navigation controller and both state holders are
 * passed unchanged to whichever helper runs.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import app.sydabex.com.core.policy.AccessState

/**
 * Navigation action of the profile pages; [action] selects the target route
 * or the sign-in flow.
 */
internal class ProfileNavAction(
    private val navController: NavHostController,
    private val pendingAuthTarget: MutableState<String?>,
    private val accessState: State<AccessState>,
    private val action: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Codes 3 and 8 reach the same route. Codes 2 and 9, and any unlisted code such as -1,
        // call openAuth with no route; code 10 opens it on the register page.
        when (action) {
            0 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/transactions")
            // Unlike code 2, code 1 gives openAuth profile/subscription as its route argument.
            1 -> openAuth(navController, pendingAuthTarget, accessState, "profile/subscription")
            2 -> openAuth(navController, pendingAuthTarget, accessState)
            3 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/edit")
            4 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/playlists")
            5 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/likes")
            6 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/followed_artists")
            7 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/followed_playlists")
            8 -> navigateGuarded(navController, pendingAuthTarget, accessState, "profile/edit")
            9 -> openAuth(navController, pendingAuthTarget, accessState)
            10 -> openAuth(navController, pendingAuthTarget, accessState, register = true)
            else -> openAuth(navController, pendingAuthTarget, accessState)
        }
    }
}
