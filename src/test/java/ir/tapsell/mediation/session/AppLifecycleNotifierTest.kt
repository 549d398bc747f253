/*
 * Feeds activity names into AppLifecycleNotifier's resumed and paused relays and records the
 * foreground and background events it emits. Real sleeps give a pending background event time to
 * fire, or show that it does not fire.
 */
package ir.tapsell.mediation.session

import android.app.Application
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLifecycleNotifierTest {

    @Test
    fun movingBetweenActivitiesStaysInTheForegroundAndAPauseAloneGoesToTheBackground() {
        val notifier = AppLifecycleNotifier()
        // A thread-safe list, since the callbacks may run on a thread other than the test's.
        val events = CopyOnWriteArrayList<String>()
        notifier.onForeground.justDo { events += "foreground $it" }
        notifier.onBackground.justDo { events += "background $it" }

        notifier.resumedRelay.accept("MainActivity")
        notifier.pausedRelay.accept("MainActivity")
        notifier.resumedRelay.accept("PlayerActivity")
        // The pause was followed at once by a resume, so no background event is expected even
        // after 1.5 s.
        Thread.sleep(1500L)
        assertEquals(listOf("foreground MainActivity"), events)

        notifier.pausedRelay.accept("PlayerActivity")
        // A pause with no resume for 1.5 s is expected to emit a background event.
        Thread.sleep(1500L)
        notifier.resumedRelay.accept("PlayerActivity")
        // No wait follows the last resume, so its foreground event is expected without delay.
        assertEquals(
            listOf("foreground MainActivity", "background PlayerActivity", "foreground PlayerActivity"),
            events
        )
    }
}
