package app.sydabex.com.feature.explore

import app.sydabex.com.AppJobTest
import kotlinx.coroutines.runBlocking
import org.junit.Test

class ExploreJobTest : AppJobTest() {
    /**
     * Another user's public playlist shows in explore's users' playlists and on the public
     * playlists page (the followed playlists' empty page leads there), whose official filter
     * leaves it out.
     */
    @Test
    fun aPublicPlaylistShowsInExploreAndOnThePublicPlaylistsPage() {
        signIn("owner")
        runBlocking { graph.defaultMusicRepositoryProvider.get().createPlaylist("جاده", "", isPublic = true) }
        runBlocking { preferences.clearSession() }
        signIn("listener")
        launch()
        tap("اکسپلور")
        seen("سبک پاپ")
        scrollTo("پلی‌لیست‌های کاربران")
        seen("جاده")
        tap("پروفایل")
        press("پلی‌لیست‌های دنبال‌شده")
        tapSeen("بارگذاری بیشتر")
        seen("پلی‌لیست‌های عمومی")
        seen("جاده")
        tapSeen("رسمی")
        compose.waitUntil(20_000) { !shows("جاده") }
        seen("برگزیده‌های هفته")
    }
}
