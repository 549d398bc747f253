package app.sydabex.com.feature.collection

import app.sydabex.com.AppJobTest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** A phone's height, so the playlist's header shows its follow button above the tab bar. */
@Config(qualifiers = "w360dp-h800dp")
class CollectionJobTest : AppJobTest() {
    /** An official playlist from home lists its tracks, and a signed-in user follows it. */
    @Test
    fun anOfficialPlaylistFromHomeListsItsTracksAndIsFollowed() {
        val playlist = data.getJSONArray("playlists").getJSONObject(0)
        signIn("follower")
        launch()
        scrollTo(playlist.getString("name"))
        // The last home section's row scrolls in only as far as the tab bar, which covers the card's title line.
        press(playlist.getString("name"))
        waitFor("پلی‌لیست . ${playlist.getJSONArray("items").length()} قطعه", substring = true)
        tap("دنبال کردن")
        waitFor("دنبال شده")
        scrollTo("تابستان")
        val follow = runBlocking { server.api.playlist(playlist.getLong("id")) }
            .jsonObject.getValue("playlist").jsonObject.getValue("follow").jsonObject
        assertEquals(1, follow.getValue("followers_count").jsonPrimitive.int)
    }
}
