package ir.tapsell.mediation.core.utils.common

/**
 * A one-way switch: callbacks handed to [wait] run once [complete] is called, or at once when it
 * already was.
 */
class LifecycleState {
    private val waiting = mutableListOf<() -> Unit>()

    @Volatile
    var isCompleted = false
        private set

    fun wait(callback: () -> Unit) {
        synchronized(this) {
            if (!isCompleted) {
                waiting.add(callback)
                return
            }
        }
        callback()
    }

    fun complete() {
        val toRun = synchronized(this) {
            if (isCompleted) return
            isCompleted = true
            waiting.toList().also { waiting.clear() }
        }
        toRun.forEach { it() }
    }
}
