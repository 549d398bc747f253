package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.TapsellExecutors

/**
 * Keeps the delayed trigger callbacks by task id while they wait, and those a pause has put aside
 * with their remaining time.
 */
internal class BillboardProvider {
    val scheduler: TapsellExecutor = TapsellExecutors.computationExecutor
    val scheduledTasks: MutableMap<String, ScheduledTask> = mutableMapOf()
    val pausedTasks: MutableMap<String, PausedTask> = mutableMapOf()

    /**
     * Forgets the task under [id], waiting or paused, and returns it if it was waiting.
     */
    fun removeTask(id: String): ScheduledTask? {
        pausedTasks.remove(id)
        return scheduledTasks.remove(id)
    }
}
