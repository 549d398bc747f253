package app.sydabex.com.core.ads

import kotlin.jvm.internal.Ref

/**
 * Runs one load request per zone at a time; further requests for a busy zone
 * wait in a queue. Each request gets a release callback that frees the zone and
 * starts the next waiting request. A watchdog releases the zone after 21 s in
 * case the request never does.
 */
internal object ZoneRequestQueue {
    val busy = LinkedHashSet<String>()
    val waiting = LinkedHashMap<String, ArrayDeque<Function1<Function0<Any?>?, Any?>>>()

    fun run(zoneId: String, function: (Function0<Any?>?) -> Any?) {
        // A busy zone queues the request in FIFO order. It starts later from the release callback.
        if (zoneId in busy) {
            waiting.getOrPut(zoneId) { ArrayDeque() }.addLast(function)
            return
        }
        busy.add(zoneId)
        val released = Ref.BooleanRef()
        val lambda = TapsellAdNetworkAction(released, 2, zoneId)
        // The watchdog is armed before the request runs. The shared flag lets only the first
        // release take effect.
        mainHandler.postDelayed({ lambda() }, 21_000L)
        function(lambda)
    }
}
