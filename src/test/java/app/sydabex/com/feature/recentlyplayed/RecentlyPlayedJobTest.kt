package app.sydabex.com.feature.recentlyplayed

import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import app.sydabex.com.AppJobTest
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RecentlyPlayedJobTest : AppJobTest() {
    /** A track played from home is listed on the recently played page that the profile opens. */
    @Test
    fun aPlayedTrackIsListedAsRecentlyPlayed() {
        signIn("listener")
        launch()
        tapSeen("باران پاییزی")
        tap("پروفایل")
        scrollTo("اخیراً پخش شده")
        press("اخیراً پخش شده")
        seen("اخیراً پخش‌شده")
        // In the page's list, not the mini player's title. The list scrolls to it: the host's audio
        // runs the stand-in's short tracks through at once, and autoplay's tracks list above it.
        // The play is listed once it has started, so the host's clock, which the player runs on and
        // the compose rule's wait leaves standing, moves on meanwhile.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            scrollsTo("باران پاییزی")
        }
        val listed = hasText("باران پاییزی") and hasAnyAncestor(hasScrollToIndexAction())
        compose.waitUntil(20_000) { compose.onAllNodes(listed, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
