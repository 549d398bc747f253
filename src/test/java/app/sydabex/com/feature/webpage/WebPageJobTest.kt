package app.sydabex.com.feature.webpage

import androidx.compose.ui.test.onAllNodesWithContentDescription
import app.sydabex.com.AppJobTest
import org.junit.Test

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
}
