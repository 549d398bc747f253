/*
 * Builds each auth route by placing AuthGateScreenAuthContent inside GateAuthContainer. It passes
 * its own classId through: 0 gives login, 1 gives register, and any other value gives mobile auth.
 */
package app.sydabex.com.feature.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.sydabex.com.feature.auth.GateAuthContainer
import androidx.navigation.NavBackStackEntry

import app.sydabex.com.core.model.AppConfig

class AuthGateScreenRoute(private val navController: androidx.navigation.NavHostController, private val config: AppConfig, private val classId: Int) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (classId) {
            0 -> {
                GateAuthContainer {
                    // A new AuthGateScreenAuthContent is built and invoked at once on each
                    // composition; it holds no state of its own.
                    AuthGateScreenAuthContent(navController, config, 0)()
                }
            }
            1 -> {
                GateAuthContainer {
                    AuthGateScreenAuthContent(navController, config, 1)()
                }
            }
            else -> {
                // The fixed 2 reaches the inner else branch, so a classId of 5, for example, still
                // shows mobile auth.
                GateAuthContainer {
                    AuthGateScreenAuthContent(navController, config, 2)()
                }
            }
        }
    }
}
