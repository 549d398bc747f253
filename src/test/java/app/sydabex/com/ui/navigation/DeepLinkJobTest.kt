package app.sydabex.com.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.AppJobTest
import app.sydabex.com.MainActivity
import app.sydabex.com.core.network.ApiServer
import org.junit.Assert.assertFalse
import org.junit.Test

class DeepLinkJobTest : AppJobTest() {
    /** A link to a blog post by its slug opens its article (the server maps it); a tag picked there opens the blog list filtered by it. */
    @Test
    fun aBlogLinkOpensTheArticleAndItsTagTheFilteredList() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(ApiServer.baseUrl("https://music.example/") + "blog/baran-autumn-concert/"), ApplicationProvider.getApplicationContext(), MainActivity::class.java), home = false)
        waitFor("گروه باران در پاییز امسال کنسرت می‌دهد.")
        // The tags end the article; swiped to its end, they clear the bottom bar.
        compose.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText("کنسرت"))).onFirst().performTouchInput { swipeUp() }
        tap("کنسرت")
        // Only the post with the tag is listed, and the article is gone.
        compose.waitUntil(20_000) {
            shows("کنسرت پاییزی گروه باران") && !shows("آهنگ‌های تازه‌ی آبان") && !shows("گروه باران در پاییز امسال کنسرت می‌دهد.")
        }
    }

    /** A shortcut's notice that was showing when the app was left is not shown again on the next start. */
    @Test
    fun aLinkIsHandledOnceAcrossARelaunch() {
        val notice = "هنوز آهنگی برای ادامه پخش ندارید."
        val first = launch(Intent("app.sydabex.com.shortcut.RESUME_PLAYBACK", null, ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor(notice)
        first.close()
        launch()
        assertFalse(runCatching { compose.waitUntil(3_000) { shows(notice) } }.isSuccess)
    }
}
