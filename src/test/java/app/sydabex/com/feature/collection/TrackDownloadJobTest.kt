package app.sydabex.com.feature.collection

import androidx.compose.ui.test.onAllNodesWithContentDescription
import app.sydabex.com.AppJobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class TrackDownloadJobTest : AppJobTest() {
    /** A guest's download from a track's row asks to sign in first, as the server's config says. */
    @Test
    fun guestsRowDownloadAsksToSignInFirst() {
        launch()
        val album = posts.first { it.getString("type") == "album" && !it.optBoolean("vip") }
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
}
