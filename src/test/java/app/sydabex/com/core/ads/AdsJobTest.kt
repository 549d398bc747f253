package app.sydabex.com.core.ads

import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import app.sydabex.com.AppJobTest
import app.sydabex.com.feature.AdApiStub
import app.sydabex.com.feature.MusicApiStub
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class AdsJobTest : AppJobTest() {
    @Before fun startAdSdk() = AdApiStub.startSdk()

    @After fun stopAdSdk() = AdApiStub.stopSdk()

    /** The first line the app's ad code logs that starts with [start], once it does. */
    private fun adLog(start: String): String {
        val lines = { ShadowLog.getLogsForTag("TapsellAds").map { it.msg } }
        MusicApiStub.awaitMain { lines().any { it.startsWith(start) } }
        return lines().first { it.startsWith(start) }
    }

    /**
     * The SDK starts with the app against the ad stand-in and reports itself ready; the home feed's
     * ad slot, at its end, asks it for the home zone's native ad, and the waterfall (the legacy
     * network alone, which has no ad) ends in the SDK's no-fill; the feed runs on.
     */
    @Test
    fun theHomeAdSlotEndsInTheSdksNoFill() {
        launch()
        adLog("Tapsell initialized")
        val lists = compose.onAllNodes(hasScrollToKeyAction())
        for (i in lists.fetchSemanticsNodes().indices) {
            if (runCatching { lists[i].performScrollToKey("home-ad") }.isSuccess) break
        }
        val zone = data.getJSONObject("config").getJSONObject("tapsell").getJSONObject("placements")
            .getJSONObject("home").getString("zone_id")
        assertEquals("No Native ad for zone $zone: No ad available: {Legacy=No ad available}", adLog("No Native ad for zone $zone:"))
        val sections = data.getJSONArray("home_sections")
        waitFor(sections.getJSONObject(sections.length() - 1).getString("title"))
    }

    companion object {
        private lateinit var ads: AdApiStub

        @BeforeClass @JvmStatic fun startAdServer() { ads = AdApiStub() }

        @AfterClass @JvmStatic fun stopAdServer() { ads.close() }
    }
}
