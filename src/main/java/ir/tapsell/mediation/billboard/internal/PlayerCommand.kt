package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player

/**
 * The player commands a video element checks before it uses them, with the player's own [ref].
 */
internal enum class PlayerCommand(val ref: Int) {
    PREPARE(Player.COMMAND_PREPARE),
    PLAY_PAUSE(Player.COMMAND_PLAY_PAUSE),
    SET_VIDEO_SURFACE(Player.COMMAND_SET_VIDEO_SURFACE),
    GET_TRACKS(Player.COMMAND_GET_TRACKS),
    GET_DEVICE_VOLUME(Player.COMMAND_GET_DEVICE_VOLUME),
    GET_VOLUME(Player.COMMAND_GET_VOLUME)
}
