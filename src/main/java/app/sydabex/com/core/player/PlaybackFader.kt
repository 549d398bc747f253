package app.sydabex.com.core.player

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fades the player's volume around pauses, skips and gated transitions. With fading disabled every
 * call acts at once at full volume.
 */
class PlaybackFader(
    private val player: Player,
    private val scope: CoroutineScope,
) {
    var enabled: Boolean = true

    private var job: Job? = null

    /** Stops any running fade and restores full volume. */
    fun cancel() {
        job?.cancel()
        job = null
        player.volume = 1f
    }

    /** Holds the volume at zero until [resume] or [cancel]. */
    fun silence() {
        job?.cancel()
        job = null
        player.volume = 0f
    }

    /** Fades in from silence; without fading, restores full volume. */
    fun resume() {
        if (!enabled) {
            cancel()
            return
        }
        job?.cancel()
        job = scope.launch { ramp(player.volume, 1f) }
    }

    /** Fades out, runs [action] (a pause), and leaves the volume restored for the next start. */
    fun fadeOut(action: () -> Any?) {
        if (!enabled || !player.isPlaying) {
            cancel()
            action()
            return
        }
        job?.cancel()
        job = scope.launch {
            ramp(player.volume, 0f)
            action()
            player.volume = 1f
        }
    }

    /** Fades out, runs [action] (a seek or skip), then fades back in. */
    fun skip(action: () -> Any?) {
        if (!enabled || !player.isPlaying) {
            cancel()
            action()
            return
        }
        job?.cancel()
        job = scope.launch {
            ramp(player.volume, 0f)
            action()
            ramp(0f, 1f)
        }
    }

    private suspend fun ramp(from: Float, to: Float) {
        for (step in 1..FADE_STEPS) {
            player.volume = from + (to - from) * step / FADE_STEPS
            delay(FADE_STEP_MS)
        }
    }

    private companion object {
        const val FADE_STEPS = 10
        const val FADE_STEP_MS = 30L
    }
}
