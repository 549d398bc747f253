/*
 * Turns a video playback-position trigger into a hook on the element's player. In mode 0 it
 * schedules a timed message on the player at the Start delay. In any other mode it picks by
 * position and posts work to the UI thread: either a PlayerActionLambda, whose mode number names
 * the player event to wait on, or itself again in mode 0 for a Start position.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerCallback
import ir.tapsell.mediation.billboard.ad.draw.timing.VideoPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * With [mode] 0 registers a start-position trigger on the player; otherwise dispatches the
 * registration matching [position] to the UI thread.
 */
internal class PlaybackPositionLambda(
    private val position: PlaybackPosition,
    private val element: VideoElement,
    private val callback: TriggerCallback,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                element.findPlayer()?.let {
                    // Mode 0 reads the position as a Start; the Start branch below re-posts with
                    // exactly that pairing.
                    val time = (position as PlaybackPosition.Start).delay
                    val trigger = PositionTrigger(time, callback)
                    BillboardPlayer.scheduleMessage(it.exoPlayer, trigger)
                }
            }
            else -> {
                // Completion, quarter, half and three-quarter map to PlayerActionLambda modes 0,
                // 1, 2 and 3. A position matching none of the branches posts nothing, so its
                // callback never fires.
                when {
                    position is PlaybackPosition.Complete -> {
                        TapsellUtils.uiExecutor(
                            PlayerActionLambda(element, callback, 0)
                        )
                    }
                    position == VideoPlaybackPosition.quarter -> {
                        TapsellUtils.uiExecutor(
                            PlayerActionLambda(element, callback, 1)
                        )
                    }
                    position == VideoPlaybackPosition.half -> {
                        TapsellUtils.uiExecutor(
                            PlayerActionLambda(element, callback, 2)
                        )
                    }
                    // A Start position is re-posted in mode 0 rather than scheduled here, so the
                    // player lookup and scheduleMessage run on the UI thread.
                    position is PlaybackPosition.Start -> {
                        TapsellUtils.uiExecutor(
                            PlaybackPositionLambda(position, element, callback, 0)
                        )
                    }
                    position == VideoPlaybackPosition.threeQuarter -> {
                        TapsellUtils.uiExecutor(
                            PlayerActionLambda(element, callback, 3)
                        )
                    }
                }
            }
        }
    }
}
