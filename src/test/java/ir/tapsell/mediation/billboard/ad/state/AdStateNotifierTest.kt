/*
 * Checks that AdStateNotifier runs only the callbacks kept under the ad id an event carries, and
 * that triggerDestroy removes all of an ad's lists. Callbacks are put straight into the notifier's
 * per-ad maps. Events are then pushed on its relays, and the calls are recorded in order.
 */
package ir.tapsell.mediation.billboard.ad.state

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdStateNotifierTest {

    @Test
    fun eventsRunOnlyTheirAdsCallbacksAndDestroyDropsThem() {
        val notifier = AdStateNotifier()
        val calls = mutableListOf<String>()
        notifier.readyCallbacks["a1"] = mutableListOf({ calls += "ready a1" })
        notifier.readyCallbacks["a2"] = mutableListOf({ calls += "ready a2" })
        notifier.rewardCallbacks["a1"] = mutableListOf({ calls += "reward a1" })
        notifier.pagePauseCallbacks["a1"] = mutableListOf({ calls += "pause a1" })

        notifier.adReadyRelay.onNext("a1")
        // A page-loaded event runs the ad's reward callbacks.
        notifier.pageLoadedRelay.onNext("a1")
        // An id with no lists runs nothing and throws nothing.
        notifier.adReadyRelay.onNext("unknown")
        assertEquals(listOf("ready a1", "reward a1"), calls)

        // After the destroy, a1's events call nothing, while a2's callbacks still run.
        notifier.triggerDestroy("a1")
        notifier.adReadyRelay.onNext("a1")
        notifier.pageLoadedRelay.onNext("a1")
        notifier.adReadyRelay.onNext("a2")
        assertEquals(listOf("ready a1", "reward a1", "ready a2"), calls)
        assertTrue("a1" !in notifier.readyCallbacks)
        // A destroy drops the pause and resume lists too.
        notifier.triggerPagePause("a1")
        // Nothing new was appended, so a1's pause list is gone as well.
        assertEquals("ready a2", calls.last())
    }

    @Test
    fun elementClicksAndShowFailuresReachTheirAdsLists() {
        val notifier = AdStateNotifier()
        var clicks = 0
        val failures = mutableListOf<FailedAdInfo>()
        notifier.clickCallbacks["a1"] = mutableListOf({ clicks++ })
        notifier.failedCallbacks["a1"] = mutableListOf({ info -> failures += info })

        notifier.adClicked.onNext(ClickedAdInfo("a1", "button"))
        // Events for a2, which has no lists here, never reach a1's callbacks.
        notifier.adClicked.onNext(ClickedAdInfo("a2", "button"))
        notifier.adShowFailed.onNext(FailedAdInfo("a2", "other ad"))
        notifier.adShowFailed.onNext(FailedAdInfo("a1", "no view"))

        assertEquals(1, clicks)
        assertEquals(listOf(FailedAdInfo("a1", "no view")), failures)
    }
}
