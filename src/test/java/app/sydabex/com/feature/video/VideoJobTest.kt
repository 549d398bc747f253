package app.sydabex.com.feature.video

import app.sydabex.com.AppJobTest
import org.junit.Test

class VideoJobTest : AppJobTest() {
    /** A video post from home opens the video player, which plays its stream (its pause button shows). */
    @Test
    fun aVideoFromHomePlaysInTheVideoPlayer() {
        val posts = data.getJSONArray("posts")
        val video = (0 until posts.length()).map(posts::getJSONObject).first { it.getString("type") == "video" }
        launch()
        scrollTo(video.getString("title"))
        tap(video.getString("title"))
        waitForIcon("توقف")
    }
}
