package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player

/**
 * Where a video element's player stands. The first four follow the player's own playback states
 * ([ref]); once ready, playback is either running or held.
 */
internal enum class PlayerState(val ref: Int) {
    IDLE(Player.STATE_IDLE),
    BUFFERING(Player.STATE_BUFFERING),
    READY(Player.STATE_READY),
    ENDED(Player.STATE_ENDED),
    READY_PLAYING(Player.STATE_READY),
    READY_PAUSED(Player.STATE_READY)
}

/**
 * The player listeners' name for [PlayerState].
 */
internal typealias PlaybackState = PlayerState
