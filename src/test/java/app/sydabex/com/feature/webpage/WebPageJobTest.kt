package app.sydabex.com.feature.webpage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.AppJobTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebPageJobTest : AppJobTest() {
    /** Taps the profile tab's [index]-th link of the server's config and returns that link. */
    private fun openProfileLink(index: Int): JSONObject {
        val link = data.getJSONObject("config").getJSONArray("profile_links").getJSONObject(index)
        launch()
        tap("پروفایل")
        scrollTo(link.getString("name"))
        tap(link.getString("name"))
        return link
    }

    /** A profile link to a page of the site opens it in the in-app web page, under the link's name. */
    @Test
    fun aProfileLinkOpensTheWebPage() {
        val link = openProfileLink(0)
        waitForIcon("بارگذاری مجدد")
        waitFor(link.getString("name"))
    }

    /** A link to another site opens in the browser, not in the in-app page. */
    @Test
    fun anOutsideProfileLinkOpensInTheBrowser() {
        val link = openProfileLink(1)
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(link.getString("link"), started?.dataString)
    }
}
