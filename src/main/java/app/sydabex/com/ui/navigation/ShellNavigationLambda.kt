/*
 * Dispatches shell navigation by id, and the two captured states swap roles between branches. For
 * id 0, the primary state holds an AccessState and the secondary a nullable String. A route then
 * goes either to sign-in through openAuth or straight to navigateToTopLevel. For other ids, the
 * primary state is a Boolean that gets cleared, and the secondary holds the AccessState whose
 * artist tabbed flag opens the archive.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.archive.ArchiveSeed

/**
 * Navigation callback used by the shell; [id] 0 opens a top-level route (asking for
 * sign-in first when needed), anything else opens an archive.
 */
internal class ShellNavigationLambda(
    private val navController: NavHostController,
    private val primaryState: State<*>,
    private val secondaryState: State<*>,
    private val id: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (this.id) {
            0 -> {
                val route = p1 as String
                val accessState = this.primaryState as State<AccessState>
                val needsAuth = needsAuth(accessState, route)
                if (needsAuth) {
                    openAuth(
                        this.navController,
                        this.secondaryState as MutableState<String?>,
                        accessState,
                        route,
                    )
                } else {
                    navigateToTopLevel(this.navController, route)
                }
            }
            else -> {
                val seed = p1 as ArchiveSeed
                (this.primaryState as MutableState<Boolean>).value = false
                val artistTabbed = (this.secondaryState.value as AccessState).config.archive.artistTabbed
                // Every non-zero id uses the artist flag, whatever screen it came from.
                openArchive(this.navController, seed, artistTabbed)
            }
        }
    }
}
