package app.sydabex.com.feature.profile

import app.sydabex.com.AppJobTest
import kotlinx.coroutines.runBlocking
import org.junit.Test

class ProfileListsJobTest : AppJobTest() {
    /**
     * A playlist made on my playlists takes an album picked from its options sheet, which also
     * likes it; the likes and the followed artists and playlists show what the user has.
     */
    @Test
    fun myPlaylistsLikesAndFollowsShowOnTheProfileLists() {
        val session = signIn("collector")
        val repository = graph.defaultMusicRepositoryProvider.get()
        runBlocking {
            repository.toggleArtistFollow(session.userToken, 101)
            repository.setPlaylistFollow(session.userToken, 5002, follow = true)
        }
        launch()
        tap("پروفایل")
        press("پلی‌لیست‌های من")
        tapSeen("ساخت پلی‌لیست جدید")
        type("میکس")
        press("ایجاد پلی‌لیست")
        seen("میکس")
        tap("خانه")
        press("نمایش بیشتر", 1) // the albums archive, whose first row is شهر بی‌خواب
        tapIcon("گزینه‌ها")
        tapSeen("افزودن به پلی‌لیست")
        tapSeen("میکس")
        compose.waitUntil(20_000) { runBlocking { repository.loadMyPlaylistsPage(session.userToken, 1, 20) }.items.single().itemsCount == 1 }
        tapIcon("گزینه‌ها")
        tapSeen("افزودن به علاقه‌مندی‌ها")
        tap("پروفایل")
        press("علاقه‌مندی‌ها")
        seen("شهر بی‌خواب")
        tapIcon("بازگشت")
        press("هنرمندان دنبال‌شده")
        seen("سارا نوری")
        tapIcon("بازگشت")
        press("پلی‌لیست‌های دنبال‌شده")
        seen("آرامش")
    }
}
