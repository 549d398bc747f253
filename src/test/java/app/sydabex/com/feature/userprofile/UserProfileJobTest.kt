package app.sydabex.com.feature.userprofile

import app.sydabex.com.AppJobTest
import org.junit.Test

class UserProfileJobTest : AppJobTest() {
    /** The profile tab's public-profile row opens the user's public profile. */
    @Test
    fun theProfileTabOpensThePublicProfile() {
        signIn("mina")
        launch()
        tap("پروفایل")
        scrollTo("پروفایل عمومی")
        tap("پروفایل عمومی")
        waitFor("@mina")
    }
}
