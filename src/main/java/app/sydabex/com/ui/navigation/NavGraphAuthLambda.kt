package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import app.sydabex.com.core.policy.AccessState

/**
 * Classes 0-4 redirect to auth with a profile route as pending target; the rest finish auth. The
 * [state] slot holds the access state for a redirect and the selected tab route for a finish.
 */
internal class NavGraphAuthLambda(
    private val navController: NavHostController,
    private val isRootRoute: (String?) -> Boolean,
    private val pendingAuthTarget: MutableState<String?>,
    private val state: State<*>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        val accessState = state as State<AccessState>
        val selectedTabRoute = state as State<String>
        when (classId) {
            // The pending target is "profile/" plus a section; for example, class 1 passes
            // "profile/likes".
            0 -> redirectToAuth(navController, isRootRoute, pendingAuthTarget, accessState, "profile" + "/playlists")
            1 -> redirectToAuth(navController, isRootRoute, pendingAuthTarget, accessState, "profile" + "/likes")
            2 -> redirectToAuth(navController, isRootRoute, pendingAuthTarget, accessState, "profile" + "/followed_artists")
            3 -> redirectToAuth(navController, isRootRoute, pendingAuthTarget, accessState, "profile" + "/followed_playlists")
            4 -> redirectToAuth(navController, isRootRoute, pendingAuthTarget, accessState, "profile" + "/transactions")
            // Classes 5 and 6, and any other value including negatives, finish auth, so an
            // unlisted id never redirects.
            5 -> finishAuth(navController, isRootRoute, pendingAuthTarget, selectedTabRoute)
            6 -> finishAuth(navController, isRootRoute, pendingAuthTarget, selectedTabRoute)
            else -> finishAuth(navController, isRootRoute, pendingAuthTarget, selectedTabRoute)
        }
    }
}
