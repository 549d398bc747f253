/*
 * Shows one of three auth screens chosen by classId and connects their callbacks to the shared
 * NavHostController. Login and register link to each other and to the "mobile_auth" route. Mobile
 * auth continues to an OTP route that carries the phone number. Every screen receives
 * config.secondLoginMethod, and Back always pops the stack.
 */
package app.sydabex.com.feature.profile

import android.net.Uri
import androidx.compose.runtime.Composable

import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.ui.navigation.Routes

class AuthGateScreenAuthContent(private val navController: androidx.navigation.NavHostController, private val config: AppConfig, private val classId: Int) {
    @Composable
    operator fun invoke() {
        // 0 selects login and 1 selects register; any other value, negatives included, falls to
        // mobile auth.
        when (classId) {
            0 -> {
                ProfileLoginScreen(
                    onBack = { navController.popBackStack() },
                    onOpenRegister = { navController.navigate(Routes.REGISTER) },
                    onOpenMobileAuth = { navController.navigate("mobile_auth") },
                    // A stored session lifts the gate, so nothing is left to navigate to.
                    onAuthenticated = {},
                    secondLoginMethod = config.secondLoginMethod,
                )
            }
            1 -> {
                // Like login, this screen has an empty onAuthenticated, so success triggers no
                // navigation from here.
                ProfileRegisterScreen(
                    onBack = { navController.popBackStack() },
                    onOpenLogin = { navController.navigate(Routes.LOGIN) },
                    onOpenMobileAuth = { navController.navigate("mobile_auth") },
                    onAuthenticated = {},
                    secondLoginMethod = config.secondLoginMethod,
                )
            }
            else -> {
                // The phone is passed through Uri.encode before it is appended to "otp/", so
                // characters like '+' or '/' cannot break the route path.
                ProfileMobileAuthScreen(
                    onBack = { navController.popBackStack() },
                    onOpenLogin = { navController.navigate(Routes.LOGIN) },
                    onCodeSent = { phone -> navController.navigate("otp/" + Uri.encode(phone)) },
                    secondLoginMethod = config.secondLoginMethod,
                )
            }
        }
    }
}
