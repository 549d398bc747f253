/*
 * Drives the whole app as a signed-in user through the profile screen to the notifications list,
 * marks one read and checks the read set the repository loads back, then hands a new push token to
 * the messaging service and waits until RequestRecorder sees it sent under the session's token.
 * The recorder is created once for the class and closed after all its tests.
 */
package app.sydabex.com.core.notifications

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.sydabex.com.AppJobTest
import app.sydabex.com.RequestRecorder
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric

class NotificationsJobTest : AppJobTest() {
    /**
     * The profile's notifications list the server's, and one marked read moves to the read ones on
     * the server too; a new push token goes to the server under the signed-in user.
     */
    @Test
    fun aNotificationIsMarkedReadAndThePushTokenReachesTheServer() {
        val session = signIn("reader")
        launch()
        tap("پروفایل")
        scrollTo("اعلان‌ها")
        press("اعلان‌ها")
        seen("نخوانده (3)")
        seen("اعلان‌ها")
        // The clickable node beside the item's text is found in the unmerged tree; the first one
        // is pressed.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("آهنگ تازه")), useUnmergedTree = true).onFirst().performClick()
        seen("خوانده شده (1)")
        // The repository is asked directly, so the read state is checked as the server reports it,
        // not only on screen.
        assertEquals(setOf("n-2025-11-22"), runBlocking { graph.defaultMusicRepositoryProvider.get().loadNotifications() }.readByUser)

        // The service is created by Robolectric and given the token directly.
        Robolectric.buildService(MusicSaraFirebaseMessagingService::class.java).create().get().onNewToken("device-token-1")
        compose.waitUntil(20_000) {
            // A recorded line starts with the path, then the user token and a space.
            recorder.requests.any { it.startsWith("/wp-json/mobile/v1/save-fcm-token ${session.userToken} ") && "device-token-1" in it }
        }
    }

    companion object {
        private lateinit var recorder: RequestRecorder

        @BeforeClass @JvmStatic fun record() { recorder = RequestRecorder() }

        @AfterClass @JvmStatic fun stopRecording() { recorder.close() }
    }
}
