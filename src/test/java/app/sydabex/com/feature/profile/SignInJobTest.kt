package app.sydabex.com.feature.profile

import app.sydabex.com.AppJobTest
import org.junit.Test

class SignInJobTest : AppJobTest() {
    /**
     * Signing in opens on the mobile page; the 6-digit code the stand-in prints signs in by
     * itself, and signing out shows the sign-in button again.
     */
    @Test
    fun theMobileCodeSignsInAndSignOutSignsOut() {
        launch()
        tap("پروفایل")
        tap("ورود")
        waitFor("ورود با شماره موبایل")
        type("09121234567")
        tap("ارسال کد تایید")
        waitFor("کد تایید ارسال شد")
        type(code("09121234567"))
        waitFor("09121234567")
        scrollTo("خروج از حساب کاربری")
        tap("خروج از حساب کاربری")
        tap("خروج")
        waitFor("ورود")
    }

    /** The one-time code the stand-in printed for [phone]. */
    private fun code(phone: String): String {
        val line = Regex("sign-in code for $phone: (\\d{6})\\b")
        compose.waitUntil(10_000) { server.output.any { line.containsMatchIn(it) } }
        return server.output.firstNotNullOf { line.find(it)?.groupValues?.get(1) }
    }
}
