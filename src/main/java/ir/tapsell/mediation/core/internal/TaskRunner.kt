package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor

/**
 * Throttles an observer: at most one delivery each [interval], made through [callback] when the
 * pending run named [pendingId] comes due.
 */
class TaskRunner(val interval: Time) {
    val executor: Executor = TapsellExecutors.computationExecutor

    @Volatile
    var pendingId: String? = null

    var callback: (() -> Unit)? = null

    fun runTask(taskName: String) {
        if (pendingId != taskName) return
        pendingId = null
        callback?.invoke()
    }
}
