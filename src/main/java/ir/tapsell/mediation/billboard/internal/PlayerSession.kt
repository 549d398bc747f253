package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time

internal class PlayerSession(
    val player: Player,
    val listeners: VideoListeners
) {
    /**
     * Key under which this session's tasks are stored in the scheduler maps.
     */
    val sessionId = IdGenerator.generateId()
    val scheduler = BillboardProvider()

    /**
     * Tells the progress listeners where playback stands every [interval] for as long as the
     * player plays; a newer schedule replaces the pending one.
     */
    fun scheduleProgress(interval: Time, controller: BillboardPlayer) {
        // Only the task still stored under the session runs, so a pause or a newer schedule
        // cancels this one.
        scheduler.schedule(sessionId, {
            listeners.progressChange.forEach { it(Position(player.currentPosition, player.duration)) }
            if (controller.state == PlayerState.READY_PLAYING) scheduleProgress(interval, controller)
        }, interval)
    }
}
