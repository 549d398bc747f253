package ir.tapsell.mediation.internal

/**
 * Joins [forkSize] parallel parts of one job: each part reports its index once, as done or
 * failed, and when all have reported the waiting listeners hear whether every part was done.
 */
class TapsellForkJoinCallback(val forkSize: Int) {
    val finishedForks = LinkedHashSet<Int>()
    val pendingListeners = ArrayList<(Boolean) -> Any?>()

    /** False once any part failed. */
    var result = true

    fun onFailure(index: Int) {
        result = false
        finishedForks.add(index)
        callListenersIfCompleted()
    }

    fun callListenersIfCompleted() {
        if (finishedForks.size == forkSize) {
            pendingListeners.toList().forEach { it(result) }
            pendingListeners.clear()
        }
    }
}
