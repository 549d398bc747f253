package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable

import app.sydabex.com.core.model.AppConfig

class AuthGateScreenAuthContent(private val navController: androidx.navigation.NavHostController, private val config: AppConfig, private val classId: Int) {
    @Composable
    operator fun invoke() {
        // A classId of 0 shows login and 1 shows register; every other value falls through to
        // mobile auth.
        when (classId) {
            0 -> {
                ProfileLoginScreen(
                    { navController.navigate(Routes.Register) },
                    { navController.navigate(Routes.ForgotPassword) },
                    { navController.navigate(Routes.MobileLogin) },
                    {},
                    null,
                    config.secondLoginMethod,
                    null,
                )
            }
            1 -> {
                ProfileRegisterScreen(
                    { navController.popBackStack() },
                    { navController.navigate(Routes.OtpVerification) },
                    { navController.popBackStack() },
                    {},
                    null,
                    config.secondLoginMethod,
                    null,
                )
            }
            else -> {
                ProfileMobileAuthScreen(
                    { navController.popBackStack() },
                    { navController.navigate(Routes.Register) },
                    { phone -> navController.navigate(Routes.MobileOtpVerification(phone)) },
                    null,
                    config.secondLoginMethod,
                    null,
                )
            }
        }
    }
}
