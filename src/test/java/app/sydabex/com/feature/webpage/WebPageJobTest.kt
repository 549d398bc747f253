package app.sydabex.com.feature.webpage

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.AppJobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebPageJobTest : AppJobTest() {
    /** A profile link to a page of the site opens it in the in-app web page, under the link's name. */
    @Test
    fun aProfileLinkOpensTheWebPage() {
        val link = data.getJSONObject("config").getJSONArray("profile_links").getJSONObject(0)
        launch()
        tap("پروفایل")
        scrollTo(link.getString("name"))
        tap(link.getString("name"))
        compose.waitUntil(20_000) {
            compose.onAllNodesWithContentDescription("بارگذاری مجدد", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        waitFor(link.getString("name"))
    }

    /** A link to another site opens in the browser, not in the in-app page. */
    @Test
    fun anOutsideProfileLinkOpensInTheBrowser() {
        val link = data.getJSONObject("config").getJSONArray("profile_links").getJSONObject(1)
        launch()
        tap("پروفایل")
        scrollTo(link.getString("name"))
        tap(link.getString("name"))
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(link.getString("link"), started?.dataString)
    }
}
