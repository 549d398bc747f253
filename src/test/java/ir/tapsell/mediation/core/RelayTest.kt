/*
 * Checks PublishRelay's debounce, filter, bulk-count and error-handler settings. Each setting is
 * made before the next justDo or subscribe and reaches only that subscriber, so the order of
 * setting and subscribing decides what each observer sees. For example, the filter set before the
 * even list does not drop 3 and 9 for the every-third list.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.Filter
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RelayTest {

    @Test
    fun debouncedObserverGetsOnlyTheLastElementOfABurst() {
        val relay = PublishRelay<Int>()
        val received = mutableListOf<Int>()
        val done = CountDownLatch(1)
        // Sets up the next subscriber to receive an item only after 100 ms pass with no newer
        // item.
        relay.debounce(millis(100L))
        relay.justDo { received += it; done.countDown() }
        val direct = mutableListOf<Int>()
        relay.justDo { direct += it }

        (1..3).forEach { relay.onNext(it) }

        assertTrue(done.await(2, TimeUnit.SECONDS))
        // An extra wait after the first delivery, so any later debounced item would show up before
        // the check.
        Thread.sleep(200L)
        assertEquals(listOf(3), received)
        // The debounce applied to the first subscriber only.
        assertEquals(listOf(1, 2, 3), direct)
    }

    @Test
    fun filtersAndBulkCountPickWhatAnObserverSees() {
        val relay = PublishRelay<Int>()
        val even = mutableListOf<Int>()
        val everyThird = mutableListOf<Int>()
        // Filter receives the item untyped, so it is cast back to Int.
        relay.filters.add(Filter { (it as Int) % 2 == 0 })
        relay.justDo { even += it }
        // An onEvery of 3 passes every third item: 3, 6 and 9 out of nine.
        relay.onEvery = 3
        relay.justDo { everyThird += it }
        var errors = 0
        // The first lambda handles what the second throws, so the exception on item 5 is counted
        // once.
        relay.subscribe({ errors++ }) { if (it == 5) throw IllegalStateException() }

        (1..9).forEach { relay.onNext(it) }

        assertEquals(listOf(2, 4, 6, 8), even)
        assertEquals(listOf(3, 6, 9), everyThird)
        assertEquals(1, errors)
    }
}
