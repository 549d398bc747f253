package app.sydabex.com

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import app.sydabex.com.feature.AdApiStub
import app.sydabex.com.feature.MusicApiStub
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (build/start.sh runs it): the host's part of a start. It runs the music
 * API and ad API stand-ins on this machine and points the app and its ad SDK at them, launches
 * MusicSaraApp, does the host's part of the ad SDK's start (AdApiStub.startSdk) and launches
 * MainActivity, lets the intro hand over to the shell, then prints the texts on the
 * screen and writes target/start-screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusicSaraApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    /** The texts of the nodes that lie on the screen (a closed drawer lies beside it). */
    private fun texts(): List<String> {
        val screen = compose.onAllNodes(isRoot()).fetchSemanticsNodes().firstOrNull()?.boundsInRoot ?: return emptyList()
        return compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .filter { it.boundsInRoot.overlaps(screen) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun start() {
        AdApiStub.startSdk()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The intro hands over once the bootstrap has loaded; the shell's first screen then
            // fills in. The screen counts as shown when its texts differ from the intro's first
            // ones and have stayed the same for three seconds (or after a minute at most).
            val intro = texts()
            var last = intro
            var unchanged = 0
            val deadline = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < deadline && (last == intro || unchanged < 6)) {
                compose.mainClock.advanceTimeBy(500)
                compose.waitForIdle()
                Thread.sleep(100)
                val now = texts()
                if (now == last) unchanged++ else { unchanged = 0; last = now }
            }
            println("---- texts on the screen ----")
            texts().forEach(::println)
            val shot = File("target/start-screen.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(image))
                shot.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("---- screenshot: ${shot.path} ----")
        }
    }

    companion object {
        private lateinit var server: MusicApiStub
        private lateinit var ads: AdApiStub

        @BeforeClass @JvmStatic fun startServer() { server = MusicApiStub(); ads = AdApiStub() }

        @AfterClass @JvmStatic fun stopServer() { ads.close(); server.close() }
    }
}
