/*
 * Checks that ZoneRequestQueue starts one request per zone at a time, lets another zone run
 * alongside, ignores a repeated release, and frees a zone whose request never releases once the
 * main looper's clock passes the watchdog delay. Each request is a lambda that records its start
 * and keeps its release callback, so the test decides when it finishes.
 */
package app.sydabex.com.core.ads

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The main looper is paused, so the watchdog's delay only fires when the test moves the clock with
 * idleFor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ZoneRequestQueueTest {
    @Test
    fun oneRequestAZoneAndTheWatchdogFreesAStuckOne() {
        val started = ArrayList<String>()
        val releases = HashMap<String, () -> Unit>()
        fun request(name: String): (() -> Unit) -> Unit = { release -> started += name; releases[name] = release }

        ZoneRequestQueue.run("zone", request("a"))
        ZoneRequestQueue.run("zone", request("b"))
        ZoneRequestQueue.run("zone", request("c"))
        ZoneRequestQueue.run("other", request("x"))
        // b and c wait behind a in the same zone, while x starts at once because its zone is free.
        assertEquals(listOf("a", "x"), started)

        releases.getValue("a")()
        // A second release of the same request frees nothing more.
        releases.getValue("a")()
        assertEquals(listOf("a", "x", "b"), started)

        // b never answers: after 21 s the zone is freed for c.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(listOf("a", "x", "b", "c"), started)
    }
}
