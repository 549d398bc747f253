package app.sydabex.com.feature.artist

import app.sydabex.com.AppJobTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ArtistJobTest : AppJobTest() {
    /** An artist opened from explore is followed on its page: the page says so and the server lists the artist. */
    @Test
    fun anArtistFollowedOnItsPageReachesTheServer() {
        val session = signIn("fan")
        launch()
        tap("اکسپلور")
        tapSeen("آرش مهر")
        seen("آهنگساز و خواننده.")
        tapSeen("دنبال کردن")
        seen("دنبال می‌کنید")
        val followed = runBlocking { graph.defaultMusicRepositoryProvider.get().loadFollowedArtists(session.userToken) }
        assertEquals(listOf(102L), followed.map { it.id })
    }
}
