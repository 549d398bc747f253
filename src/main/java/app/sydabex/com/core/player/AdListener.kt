package app.sydabex.com.core.player

import android.util.Log

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/** Ends the ad break when the ad finishes, fails or loses audio focus. */
internal class AdListener(
    private val controller: PlayerController,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state != Player.STATE_ENDED) return
        // Checking activeAd means an ended player outside a break changes nothing.
        if (controller.activeAd != null) controller.finishAdBreak(fromTimeout = true)
    }

    override fun onPlayerError(error: PlaybackException) {
        if (controller.activeAd == null) return
        if (controller.audioAdsConfig.loggingEnabled) {
            Log.w("AudioAds", "Ad playback failed, skipping it", error)
        }
        controller.finishAdBreak(fromTimeout = true)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Losing audio focus during an ad ends the ad break.
        if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS &&
            controller.activeAd != null
        ) {
            // Unlike the end and error paths, focus loss passes fromTimeout = false.
            controller.finishAdBreak(fromTimeout = false)
            return
        }
        // Other play/pause changes only refresh the snapshot.
        controller.updateSnapshot()
    }
}
