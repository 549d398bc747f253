/*
 * Puts a separate navigation graph in front of the app for signing in, with a welcome page as its
 * start. AuthGateScreen owns a NavController remembered for this composition. The welcome page's
 * only action pushes the login route. Every other route's content comes from builders in the
 * profile feature that are handed the same controller, so they navigate within this graph.
 * GateAuthContainer and GateWelcomeScreen supply the frame and look of the start page.
 */
package app.sydabex.com.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.AuthGateScreenRoute
import app.sydabex.com.feature.profile.AuthGateScreenPaymentContent
import app.sydabex.com.feature.profile.loginOrRegisterButtonLabel
import app.sydabex.com.ui.components.BrandMark
import app.sydabex.com.ui.navigation.Routes
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

/**
 * The sign-in wall shown while the server requires login for the whole app. It runs its own small
 * navigation: a welcome page, then login, register, mobile sign-in and the code check. A stored
 * session lifts the wall, so none of these pages navigates on success.
 */
@Composable
fun AuthGateScreen(config: AppConfig, modifier: Modifier = Modifier) {
    // The controller is created here rather than passed in, and it is kept across recompositions,
    // so the gate's back stack persists while the gate is shown.
    val navController = rememberNavController()
    // The start route is a plain string rather than one of Routes, and because it sits at the
    // bottom of the stack, going back from login returns to the welcome page.
    NavHost(navController = navController, startDestination = "gate", modifier = modifier) {
        composable("gate") {
            // Tapping the button pushes login on top of the welcome page rather than replacing it.
            GateAuthContainer { GateWelcomeScreen { navController.navigate(Routes.LOGIN) } }
        }
        // Login, register and mobile sign-in share one route builder and differ only in the int
        // passed third. The object it returns is invoked with the destination's animated content
        // scope and its back stack entry.
        composable(Routes.LOGIN) { entry -> AuthGateScreenRoute(navController, config, 0)(this, entry) }
        composable(Routes.REGISTER) { entry -> AuthGateScreenRoute(navController, config, 1)(this, entry) }
        composable("mobile_auth") { entry -> AuthGateScreenRoute(navController, config, 2)(this, entry) }
        // The phone number is a path argument, so whatever navigates here must fill {phone} into
        // the route string. The entry that carries it is handed to the builder.
        composable("otp/{phone}") { entry -> AuthGateScreenPaymentContent(navController, 0)(this, entry) }
    }
}

/** Full-screen frame of the gate's pages: the app background and a width suited to forms. */
@Composable
fun GateAuthContainer(content: @Composable () -> Unit) {
    // The background is applied before statusBarsPadding, so the colour fills behind the status
    // bar while the content starts below it.
    Box(
        modifier = Modifier.fillMaxSize().background(appBackground).statusBarsPadding(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // On wide screens the page is capped at 560dp and centred at the top by the outer box; on
        // narrow screens it takes the full width.
        Box(Modifier.widthIn(max = 560.dp).fillMaxSize()) { content() }
    }
}

/** The gate's first page: the brand, why signing in is needed, and one button to go on. */
@Composable
fun GateWelcomeScreen(onClick: () -> Unit) {
    // The 24dp padding surrounds the whole column. spacedBy with CenterVertically both separates
    // the children by 16dp and centres the group as a whole vertically.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BrandMark(size = 56.dp, style = MaterialTheme.typography.headlineSmall, weight = FontWeight.Bold)
        Text(
            tx("auth.6c1e09", "برای استفاده از اپ وارد حساب کاربری شوید"),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            tx("auth.a0f4b7", "با ورود یا ساخت حساب، همه آهنگ‌ها، پلی‌لیست‌ها و امکانات اپ در دسترس شماست."),
            color = appMuted,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The label comes from the shared loginOrRegisterButtonLabel content rather than a local
        // Text, so it matches wherever that label is used.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
            content = loginOrRegisterButtonLabel,
        )
    }
}
