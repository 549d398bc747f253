package app.sydabex.com.core.player

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.AppJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlaybackJobTest : AppJobTest() {
    /** The next start of [PlaybackService] the app asked for (Robolectric records starts, it runs none). */
    private fun startedPlaybackService(): Intent? {
        val application = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        return generateSequence { application.nextStartedService }
            .firstOrNull { it.component?.className == PlaybackService::class.java.name }
    }

    @Test
    fun tappedTrackPlaysInTheMiniPlayerThroughThePlaybackSession() {
        launch()
        // The home feed's first section lists the newest songs.
        val title = newestSong
        val shown = nodes(title).fetchSemanticsNodes().size
        tap(title)

        // The mini player shows the track beside the card that was tapped.
        compose.waitUntil(20_000) {
            nodes(title).fetchSemanticsNodes().size > shown &&
                compose.onAllNodesWithContentDescription("بعدی", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        val started = startedPlaybackService()
        assertNotNull("PlaybackService was not started", started)
        val running = Robolectric.buildService(PlaybackService::class.java, started).create()
        try {
            val service = running.get()
            val controller = service.playerController
            // The queue, not the current track: the stand-in's tracks are 8 s long, and once the
            // host's clock has moved on that far, autoplay has gone on to the next song.
            assertEquals(title, controller.snapshot.value.queue.first().title)
            assertSame(controller.player, controller.mediaSession?.player)
            assertSame(controller.mediaSession, service.sessions.single())
        } finally {
            running.destroy()
        }
    }
}
