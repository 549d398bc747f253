package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Handles player events such as progress updates, errors, and volume changes.
 * @property videoElement The video element whose player and ad state are updated.
 */
internal class PlayerEventHandler(private val videoElement: VideoElement) : (Any) -> Unit {

    override fun invoke(event: Any) {
        with(videoElement) {
            when (event) {
                // Toggles mute, keeping the previous volume to restore it on the next toggle
                is Unit -> findPlayer()?.run {
                    // A saved volume means the player is muted now, so this branch unmutes.
                    volume?.let { savedVolume ->
                        exoPlayer.volume = savedVolume
                        volume = null
                    } ?: run {
                        // If the current volume can't be read, 0.5 is saved as the level to
                        // restore.
                        volume = if (supports(PlayerCommand.GET_VOLUME)) exoPlayer.volume else 0.5f
                        exoPlayer.volume = 0f
                    }
                }

                is Position -> adStateNotifier.run {
                    Tlog.trace("Billboard", "Show", "Triggering ad progress update")
                    adRewardedRelay.onNext(ProgressInfo(adId, event))
                }

                is PlaybackException -> onShowFailed(event)
            }
        }
    }
}
