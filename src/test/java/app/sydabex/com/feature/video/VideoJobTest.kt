package app.sydabex.com.feature.video

import app.sydabex.com.AppJobTest
import org.junit.Assert.assertFalse
import org.junit.Test

class VideoJobTest : AppJobTest() {
    /**
     * A video post from home pauses the music that plays and opens the video player, which plays
     * its stream (its pause button shows).
     */
    @Test
    fun aVideoFromHomePausesTheMusicAndPlaysInTheVideoPlayer() {
        val video = posts.first { it.getString("type") == "video" }
        val music = graph.providePlayerControllerProvider.get()
        launch()
        tap(newestSong)
        compose.waitUntil(20_000) { music.snapshot.value.isPlaying }
        scrollTo(video.getString("title"))
        press(video.getString("title"))
        waitForIcon("توقف")
        assertFalse(music.snapshot.value.isPlaying)
    }
}
