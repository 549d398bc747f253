package app.sydabex.com.core.ads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import app.sydabex.com.AppJobTest
import app.sydabex.com.feature.AdApiStub
import app.sydabex.com.feature.MusicApiStub
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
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
     * network alone, which has no ad) ends in the SDK's no-fill; the slot asks again after 5 s and
     * 20 s of the looper's clock, each time to the SDK's no-fill, then gives up and is no longer
     * shown; the feed runs on.
     */
    @Test
    fun theHomeAdSlotGivesUpAfterTheSdksNoFills() {
        val scenario = launch()
        adLog("Tapsell initialized")
        val lists = compose.onAllNodes(hasScrollToKeyAction())
        for (i in lists.fetchSemanticsNodes().indices) {
            if (runCatching { lists[i].performScrollToKey("home-ad") }.isSuccess) break
        }
        val zone = data.getJSONObject("config").getJSONObject("tapsell").getJSONObject("placements")
            .getJSONObject("home").getString("zone_id")
        assertEquals("No Native ad for zone $zone: No ad available: {Legacy=No ad available}", adLog("No Native ad for zone $zone:"))
        for ((seconds, noFills) in listOf(5L to 2, 20L to 3)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            MusicApiStub.awaitMain {
                ShadowLog.getLogsForTag("TapsellAds").count { it.msg.startsWith("No Native ad for zone $zone:") } == noFills
            }
        }
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val slots = generateSequence(listOf<View>(activity.window.decorView)) { views ->
                views.filterIsInstance<ViewGroup>().flatMap { group -> (0 until group.childCount).map(group::getChildAt) }.ifEmpty { null }
            }.flatten().filterIsInstance<NativeAdViewContainer>()
            assertTrue(slots.none(View::isShown))
        }
        val sections = data.getJSONArray("home_sections")
        waitFor(sections.getJSONObject(sections.length() - 1).getString("title"))
    }

    companion object {
        private lateinit var ads: AdApiStub

        @BeforeClass @JvmStatic fun startAdServer() { ads = AdApiStub() }

        @AfterClass @JvmStatic fun stopAdServer() { ads.close() }
    }
}
