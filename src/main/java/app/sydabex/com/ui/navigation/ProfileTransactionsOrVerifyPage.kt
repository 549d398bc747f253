/*
 * Provides a navigation destination that shows either the profile transactions screen or the
 * mobile verify screen on a full-size box filled with the app background. The two public
 * constructors take the same arguments in different orders, and that order alone sets which screen
 * appears. When invoked, each branch remembers an auth callback built from the shared nav
 * controller, pending-target state, access state and root-route check. The two branches differ in
 * the final number they pass to that callback.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.sydabex.com.feature.profile.ProfileMobileVerifyScreen
import app.sydabex.com.feature.profile.ProfileTransactionsScreen
import app.sydabex.com.ui.theme.appBackground


/**
 * Page content for the profile screens of the shell.
 * [classId] 0 shows the transactions screen, any other value the mobile verify screen.
 */
class ProfileTransactionsOrVerifyPage private constructor(
    private val classId: Int,
    val handleBack: () -> Unit,
    val pendingAuthTarget: MutableState<String?>,
    val navController: NavHostController,
    val accessState: State<*>,
    val isRootRoute: (String?) -> Boolean
) {
    /**
     * Parameter order handleBack, pendingAuthTarget, navController… sets classId to 1, so this
     * instance renders the mobile verify screen.
     */
    constructor(
        handleBack: () -> Unit,
        pendingAuthTarget: MutableState<String?>,
        navController: NavHostController,
        accessState: State<*>,
        isRootRoute: (String?) -> Boolean
    ) : this(1, handleBack, pendingAuthTarget, navController, accessState, isRootRoute)

    /**
     * Parameter order handleBack, navController, isRootRoute… sets classId to 0, so this instance
     * renders the transactions screen.
     */
    constructor(
        handleBack: () -> Unit,
        navController: NavHostController,
        isRootRoute: (String?) -> Boolean,
        pendingAuthTarget: MutableState<String?>,
        accessState: State<*>
    ) : this(0, handleBack, pendingAuthTarget, navController, accessState, isRootRoute)

    /**
     * Operator invoke lets an instance be called directly as composable destination content, given
     * the animation scope and back-stack entry.
     */
    @Composable
    operator fun invoke(
        page: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        when (classId) {
            0 -> Box(
                modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // Keyed on all four inputs, the callback is rebuilt only when one of them changes,
                // so recomposition keeps handing the screen the same instance.
                val onLoginRequest = remember(
                    navController,
                    isRootRoute,
                    pendingAuthTarget,
                    accessState
                ) {
                    // Sends a signed-out user to sign in, with the transactions page as the target.
                    NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, accessState, 4)
                }
                ProfileTransactionsScreen(onBack = handleBack, onLoginRequired = onLoginRequest)
            }
            else -> Box(
                modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // A missing arguments bundle or a missing "phone" key gives an empty string
                // instead of null.
                val phone = backStackEntry.arguments?.getString("phone") ?: ""
                // Uses the same four keys as the transactions branch, so it follows the same
                // rebuild rule.
                val onLoginRequest = remember(
                    pendingAuthTarget,
                    navController,
                    accessState,
                    isRootRoute
                ) {
                    // A verified code finishes the sign-in and opens the pending target.
                    NavGraphAuthLambda(navController, isRootRoute, pendingAuthTarget, accessState, 5)
                }
                ProfileMobileVerifyScreen(phone = phone, onBack = handleBack, onAuthenticated = onLoginRequest)
            }
        }
    }
}
