package app.sydabex.com.feature.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performImeAction
import app.sydabex.com.AppJobTest
import app.sydabex.com.core.data.DefaultAuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test

class SubscriptionJobTest : AppJobTest() {
    /** A guest who pays is led to sign-in, and comes back to the plans once signed in. */
    @Test
    fun aGuestWhoPaysSignsInAndComesBackToThePlans() {
        runBlocking { DefaultAuthRepository(server.api).register("sami", "sami@mail.example", "secret123") }
        val plan = data.getJSONArray("plans").getJSONObject(0).getString("name")
        launch()
        tap("پروفایل")
        scrollTo("اشتراک ویژه")
        tap("اشتراک ویژه")
        waitFor(plan)
        tap("پرداخت")
        // With sign-in by SMS first, the password page is one link away.
        if (data.getJSONObject("config").getString("auth_method") == "sms") tap("ورود با رمز عبور")
        waitFor("ورود به حساب کاربری")
        type("sami", 0)
        type("secret123", 1)
        // The keyboard's done key on the password signs in.
        compose.onAllNodes(hasSetTextAction())[1].performImeAction()
        compose.waitUntil(20_000) { shows(plan) && !shows("ورود به حساب کاربری") }
    }
}
