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
    val waiting = LinkedHashMap<String, ArrayDeque<(() -> Unit) -> Unit>>()

    fun run(zoneId: String, function: (() -> Unit) -> Unit) {
        // A busy zone queues the request in FIFO order. It starts later from the release callback.
        if (zoneId in busy) {
            waiting.getOrPut(zoneId) { ArrayDeque() }.addLast(function)
            return
        }
        busy.add(zoneId)
        val released = Ref.BooleanRef()
        val release = {
            // Both the request and the 21 s watchdog call this, and the flag lets only the first
            // call free the zone.
            if (!released.element) {
                released.element = true
                busy.remove(zoneId)
                // The zone is already out of busy here, so run marks it busy again and starts
                // this request instead of re-queueing it. With nothing waiting, the zone stays
                // free.
                val next = waiting[zoneId]?.let { queue -> if (queue.isNotEmpty()) queue.removeFirst() else null }
                if (next != null) run(zoneId, next)
            }
        }
        // The watchdog is armed before the request runs. The shared flag lets only the first
        // release take effect.
        mainHandler.postDelayed({ release() }, 21_000L)
        function(release)
    }
}
