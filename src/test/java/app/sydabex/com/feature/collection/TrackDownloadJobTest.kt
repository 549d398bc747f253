package app.sydabex.com.feature.collection

import androidx.compose.ui.test.onAllNodesWithContentDescription
import app.sydabex.com.AppJobTest
import app.sydabex.com.feature.MusicApiStub
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** Against a server whose config lets only signed-in users download (its own resolver refuses guests). */
class TrackDownloadJobTest : AppJobTest() {
    @Test
    fun guestsRowDownloadAsksToSignInFirst() {
        launch()
        val album = data.getJSONArray("posts").let { posts ->
            (0 until posts.length()).map { posts.getJSONObject(it) }
                .first { it.getString("type") == "album" && !it.optBoolean("vip") }
        }
        // A card scrolled into view may have its title under the tab bar.
        scrollTo(album.getString("title"))
        press(album.getString("title"))
        // The rows lie below the album's header: scrolled to the last one, the first shows above the tab bar.
        val tracks = album.getJSONArray("tracks")
        scrollTo(tracks.getJSONObject(tracks.length() - 1).getString("title"))

        // The download button of the first track's row.
        tapIcon("دانلود")

        waitFor("نیاز به ورود")
        // Nothing was queued: the row shows no download progress.
        assertTrue(compose.onAllNodesWithContentDescription("توقف دانلود", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }

    companion object {
        private lateinit var members: MusicApiStub

        /** Runs after the fixture's server starts, so the app reaches this one. */
        @BeforeClass @JvmStatic fun startMembersServer() {
            val data = JSONObject(File("stubs/music-api/data.json").readText())
            data.getJSONObject("config").getJSONObject("content_access")
                .put("global_policy", "login").put("global_targets", JSONArray(listOf("download")))
            val file = File.createTempFile("music-api", ".json").apply { deleteOnExit(); writeText(data.toString()) }
            members = MusicApiStub(file)
        }

        @AfterClass @JvmStatic fun stopMembersServer() { members.close() }
    }
}
