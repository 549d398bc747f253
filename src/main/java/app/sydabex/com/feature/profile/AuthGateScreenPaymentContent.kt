/*
 * Renders one of two destinations from a back stack entry's arguments: a phone code check wrapped
 * in the auth gate, or a full-screen payment result. Each argument is read as a string, and
 * missing ones are replaced rather than left null. The payment result's only callback resets
 * navigation to home.
 */
package app.sydabex.com.feature.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry

import app.sydabex.com.feature.auth.GateAuthContainer
import app.sydabex.com.ui.navigation.Routes
import app.sydabex.com.ui.theme.appBackground

class AuthGateScreenPaymentContent(private val navController: androidx.navigation.NavHostController, private val classId: Int) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A classId of 0 shows the gate's code check for the phone in the route; every other
        // value shows the payment result.
        when (classId) {
            0 -> {
                // A stored session lifts the gate, so the check navigates nowhere on success.
                GateAuthContainer {
                    // A missing "phone" argument becomes an empty string, and the second argument
                    // pops back to the previous screen.
                    ProfileMobileVerifyScreen(entry.arguments?.getString("phone").orEmpty(), { navController.popBackStack() }, {})
                }
            }
            else -> {
                // Fills the whole screen with appBackground and anchors the result at the top
                // start.
                Box(modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape), contentAlignment = Alignment.TopStart) {
                    // The status, transaction and msg lines each fall back to "" when the argument
                    // is absent, so PaymentResultScreen always gets non-null strings.
                    val status = entry.arguments?.getString("status") ?: ""
                    val transactionId = entry.arguments?.getString("transaction") ?: ""
                    val msg = entry.arguments?.getString("msg") ?: ""
                    // popUpTo(0) inclusive clears the whole back stack before HOME opens, so Back
                    // cannot return to this result page.
                    PaymentResultScreen(status, transactionId, msg, { navController.navigate(Routes.HOME) { popUpTo(0) { inclusive = true } } })
                }
            }
        }
    }
}
