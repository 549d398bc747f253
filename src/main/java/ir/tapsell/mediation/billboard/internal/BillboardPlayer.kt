/*
 * Wraps an ExoPlayer that has one video and one audio MediaCodec renderer, and ties it to the
 * billboard's VideoListeners. Construction turns each PositionTrigger into a main-thread player
 * message, attaches a PlayerListener and hands the quarter, half and threeQuarter lists to the
 * three LifecycleState objects. notifyStateChanged passes the current state to
 * updateProgressState, which starts, parks or drops 500 ms progress ticks in a lazily created
 * PlayerSession.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.now

internal class BillboardPlayer(
    val context: Context,
    val listeners: VideoListeners,
    messages: ArrayList<PositionTrigger>
) {
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setRenderersFactory { eventHandler, videoRendererEventListener, audioRendererEventListener, _, _ ->
            val mediaCodecSelector = MediaCodecSelector.DEFAULT
            // Only these two renderers exist, so tracks of any other type are not rendered.
            arrayOf(
                MediaCodecVideoRenderer(
                    context,
                    mediaCodecSelector,
                    0,
                    eventHandler,
                    videoRendererEventListener,
                    0
                ),
                MediaCodecAudioRenderer(
                    context,
                    mediaCodecSelector,
                    eventHandler,
                    audioRendererEventListener
                )
            )
        }
        .setMediaSourceFactory(DefaultMediaSourceFactory(context))
        .build()
    val readyState = LifecycleState()
    val startedState = LifecycleState()
    val endedState = LifecycleState()
    /**
     * Created on first access in updateProgressState, including the pause and end branches; later
     * calls reuse its sessionId and scheduler.
     */
    val session = lazy {
        PlayerSession(exoPlayer, listeners)
    }
    var state = PlayerState.IDLE

    //region playerControls
    var volume: Float? = null
    //endregion playerControls

    fun supports(command: PlayerCommand) = exoPlayer.isCommandAvailable(command.ref)

    fun notifyStateChanged() = updateProgressState(this)

    init {
        for (message in messages) {
            scheduleMessage(exoPlayer, message)
        }

        exoPlayer.addListener(PlayerListener(this))

        // Pairs quarter with readyState, half with startedState and threeQuarter with endedState.
        listeners.quarter.forEach { readyState.wait(it) }
        listeners.half.forEach { startedState.wait(it) }
        listeners.threeQuarter.forEach { endedState.wait(it) }
    }

    companion object {
        fun updateProgressState(player: BillboardPlayer) {
            when (player.state) {
                PlayerState.READY_PLAYING -> {
                    player.session.value.run {
                        scheduleProgress(
                            500L.millis(),
                            player
                        )
                    }
                }

                PlayerState.READY_PAUSED -> {
                    player.session.value.run {
                        // Cancel the pending task and keep its remaining time for resuming
                        val task = scheduler.scheduledTasks.remove(sessionId)
                        // Null when no tick is pending, such as on a second pause in a row.
                        // Example: a tick with triggerTime T and delay 500 ms, paused at T+200 ms,
                        // is parked with 300 ms left.
                        if (task != null) {
                            scheduler.pausedTasks[sessionId] =
                                PausedTask(task.action, task.triggerTime.plus(task.delay).minus(now()))
                        }
                    }
                }

                PlayerState.ENDED -> {
                    player.session.value.run {
                        // Unlike READY_PAUSED, the remaining time is discarded here.
                        scheduler.removeTask(sessionId)
                    }
                }

                else -> {
                    // Any other state, such as IDLE, changes no ticks and only logs.
                    Tlog.warn("Billboard", "Player", "update progress state called with an invalid state", "State" to player.state.name)
                }
            }
        }

        fun scheduleMessage(player: ExoPlayer, message: PositionTrigger) {
            // Delivered on the main looper whenever playback reaches position; deleteAfterDelivery
            // false keeps it registered, so it fires again after a seek back or a repeat.
            player.createMessage { _, _ -> message.callback() }
                .setLooper(Looper.getMainLooper())
                .setPosition(message.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send()
        }
    }
}
