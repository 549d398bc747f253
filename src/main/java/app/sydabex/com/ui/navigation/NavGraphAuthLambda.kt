package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** Classes 0-4 redirect to auth with a profile route as pending target; the rest finish auth. */
internal class NavGraphAuthLambda(
    private val navController: NavHostController,
    private val isRootRoute: (Int) -> Boolean,
    private val pendingAuthTarget: MutableState<AppRoute?>,
    private val accessState: MutableState<AccessState>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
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
            5 -> finishAuth(navController, isRootRoute, pendingAuthTarget, accessState)
            6 -> finishAuth(navController, isRootRoute, pendingAuthTarget, accessState)
            else -> finishAuth(navController, isRootRoute, pendingAuthTarget, accessState)
        }
    }
}
