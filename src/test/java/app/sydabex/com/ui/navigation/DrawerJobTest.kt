package app.sydabex.com.ui.navigation

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import app.sydabex.com.AppJobTest
import org.junit.Test

class DrawerJobTest : AppJobTest() {
    /** A guest's sign-in and register buttons, in the drawer and on the profile card, open their pages. */
    @Test
    fun theGuestsSignInAndRegisterButtonsOpenTheirPages() {
        val sms = data.getJSONObject("config").getString("auth_method") == "sms"
        val loginPage = if (sms) "ورود با شماره موبایل" else "ورود به حساب کاربری"
        val registerPage = if (sms) "ورود با شماره موبایل" else "تکرار رمز عبور"
        launch()
        openDrawer()
        tap("ورود")
        waitFor(loginPage)
        tapIcon("بازگشت")
        openDrawer()
        tap("ثبت\u200cنام")
        waitFor(registerPage)
        tapIcon("بازگشت")
        tap("پروفایل")
        tap("ثبت نام")
        waitFor(registerPage)
    }

    /** Taps the top bar's menu button, the unlabelled button at the bar's start (its right, in Persian). */
    private fun openDrawer() {
        val root = compose.onAllNodes(isRoot()).onFirst()
        val width = root.fetchSemanticsNode().boundsInRoot.right
        val menu = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom < 64f && it.boundsInRoot.right <= width }.maxBy { it.boundsInRoot.right }
        root.performTouchInput { click(menu.boundsInRoot.center) }
        compose.waitUntil(5_000) { runCatching { nodes("ورود").onFirst().assertIsDisplayed() }.isSuccess }
    }
}
