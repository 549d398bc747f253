package app.sydabex.com.core.player

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

/**
 * Player exposed during an ad break. Seeking to next skips the ad; other seeking
 * and the blocked ad commands are disabled.
 */
@OptIn(UnstableApi::class)
internal class AdSessionPlayer(
    private val controller: PlayerController,
    adPlayer: Player,
) : ForwardingPlayer(adPlayer) {
    /**
     * Seeks are no-ops so the ad cannot be scrubbed, repeated or restarted.
     */
    override fun seekBack() = Unit

    override fun seekForward() = Unit

    override fun seekToPrevious() = Unit

    override fun seekToPreviousMediaItem() = Unit

    override fun seekToNext() {
        controller.skipAd()
    }

    override fun seekToNextMediaItem() {
        controller.skipAd()
    }

    override fun seekTo(positionMs: Long) = Unit

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) = Unit

    override fun seekToDefaultPosition() = Unit

    override fun seekToDefaultPosition(mediaItemIndex: Int) = Unit

    /**
     * Seek-to-next is added after the removal so skipping stays offered even if the blocked set
     * lists it.
     */
    override fun getAvailableCommands(): Player.Commands = super.getAvailableCommands()
        .buildUpon()
        .removeAll(*BLOCKED_AD_COMMANDS)
        .add(Player.COMMAND_SEEK_TO_NEXT) // seeking to next skips the ad
        .build()

    /**
     * Same order as getAvailableCommands: skip wins, then the blocked set.
     */
    override fun isCommandAvailable(command: Int): Boolean {
        if (command == Player.COMMAND_SEEK_TO_NEXT) return true
        if (command in BLOCKED_AD_COMMANDS) return false
        return super.isCommandAvailable(command)
    }
}
