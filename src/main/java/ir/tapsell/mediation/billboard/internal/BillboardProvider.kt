package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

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

    /**
     * Stores [action] under [id] in place of any task there and runs it on the UI thread after
     * [delay], if it is still the task stored under the id then: a removal, a pause or a newer
     * schedule before the delay ends cancels it.
     */
    fun schedule(id: String, action: Runnable, delay: Time) {
        removeTask(id)
        val task = ScheduledTask(action, now(), delay)
        scheduledTasks[id] = task
        scheduler.schedule(delay) {
            TapsellUtils.uiExecutor {
                if (scheduledTasks[id] === task) scheduledTasks.remove(id)?.action?.run()
            }
        }
    }
}
