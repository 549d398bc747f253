package app.sydabex.com

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.sydabex.com.feature.MusicApiStub
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: MusicSaraApp's graph and MainActivity bring the stand-in's home screen up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusicSaraApp::class)
class StartTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun afterTheIntroTheHomeScreenShowsTheServersSections() {
        StartApp.awaitHome(app)
        val texts = StartApp.screenTexts(app)
        // The first sections fill the screen; later ones are composed as the list scrolls.
        assertTrue(texts.toString(), texts.containsAll(StartApp.homeSectionTitles.take(2)))
    }

    companion object {
        private lateinit var server: MusicApiStub

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = MusicApiStub()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }
}
