package app.sydabex.com.feature.profile

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import app.sydabex.com.AppJobTest
import app.sydabex.com.core.data.DefaultAuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test

class ProfileEditJobTest : AppJobTest() {
    /**
     * A display name edited on the profile is saved on the server and shown on the profile; a
     * playback quality picked in the settings shows on its row.
     */
    @Test
    fun theEditedNameAndThePickedQualityStay() {
        signIn("editor")
        launch()
        tap("پروفایل")
        tapIcon("ویرایش")
        seen("ویرایش اطلاعات کاربری")
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("سارا")
        press("ذخیره تغییرات")
        compose.waitUntil(20_000) {
            runBlocking { DefaultAuthRepository(server.api).login("editor", "secret123") }.session?.displayName == "سارا"
        }
        tapIcon("بازگشت")
        seen("سارا")
        scrollTo("تنظیمات")
        press("تنظیمات")
        press("پخش با Wi-Fi")
        tapSeen("معمولی (۱۲۸)")
        val wifiPlayback = hasText("معمولی (۱۲۸)") and hasAnySibling(hasText("پخش با Wi-Fi"))
        compose.waitUntil(20_000) { compose.onAllNodes(wifiPlayback, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
