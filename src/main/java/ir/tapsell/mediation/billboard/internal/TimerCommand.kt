package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

/**
 * A command to manage timing tasks (e.g., removal, pause, resume) by their identifier.
 *
 * @property id The unique identifier of the timing task.
 * @property removeType Specifies the action to perform (REMOVE, PAUSE, or RESUME).
 */
internal class TimerCommand(private val timeScheduler: TriggerScheduler, val id: String,
    private val removeType: RemoveType
) : () -> Unit {
    override fun invoke() {
        with(timeScheduler.stateFullScheduler) {
            when (removeType) {
                RemoveType.REMOVE -> removeTask(id)
                RemoveType.PAUSE -> removeTask(id)?.let {
                    // The remaining time is the due moment minus now. E.g. triggerTime 1000, delay
                    // 500, now 1200 leaves 300.
                    pausedTasks[id] = PausedTask(it.action, it.triggerTime + it.delay - now())
                }

                else -> {
                    // Resume acts only on a paused id. Otherwise nothing is rescheduled.
                    pausedTasks.remove(id)?.let { pausedTask ->
                        // The new entry starts now with the remaining time as its delay, so a
                        // later pause measures from here.
                        schedule(id, pausedTask.action, pausedTask.remainedTime)
                    }
                }
            }
        }
    }
}

internal enum class RemoveType { REMOVE, PAUSE, RESUME }
