/*
 * Runs one ad-break step for PlayerController, picked by lambdaId. Id 0 starts a full-screen
 * network break: it shows an ad the ads manager has already loaded, mutes the music and remembers
 * where playback was when the break began. Id 1 starts an audio ad break from the audio ads
 * config. It either plays the ad on the separate ad player and pauses the music, or mutes the
 * music when the ad has no audio file. Both start steps first clear adBreakScheduled, then return
 * if an ad is already active, the queue is empty or playback isn't wanted. Id 2 and any other id
 * call finishAdBreak(true), but only while activeAd is still NETWORK_BREAK_AD.
 */
package app.sydabex.com.core.player

import android.app.ActivityManager
import android.net.Uri
import android.os.SystemClock
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import app.sydabex.com.core.ads.FullscreenFormat
import app.sydabex.com.core.ads.onMain
import app.sydabex.com.core.text.tx

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.internal.RequestOrShowAdTask
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.sdk.TapsellRewardedAdListener

import kotlin.jvm.internal.Ref
import kotlin.random.Random

/** Lambda implementation for PlayerController. */
class AdBreakTask(
    @JvmField val controller: PlayerController,
    @JvmField val lambdaId: Int
) : Runnable {
    override fun run() {
        when (lambdaId) {
            0 -> {
                // The scheduled flag is cleared before any early return, so each run of this step
                // resets it.
                controller.adBreakScheduled = false
                if (controller.activeAd != null || controller.player.mediaItemCount == 0 || !controller.player.playWhenReady) {
                    return
                }
                val adsManager = controller.adsManager
                // Without a between-tracks placement there is nothing to show, and the step does
                // nothing else.
                if (adsManager.betweenTracksPlacement() == null) {
                    return
                }
                // If no break ad is loaded yet, this run only starts loading one and skips the
                // break.
                val caching = adsManager.loadedBreakAd() == null
                if (caching) {
                    adsManager.prepareBreak()
                }
                // A loaded ad still needs a host activity to show on; without one the step returns
                // before touching the player.
                if (caching || adsManager.hostActivity() == null) {
                    return
                }
                controller.fader.cancel()
                // From here the break is committed. The NETWORK_BREAK_AD marker is what the ending
                // steps check, and the triggering item, index and position are recorded, with a
                // negative position clamped to 0.
                controller.activeAd = NETWORK_BREAK_AD
                controller.tracksPlayedSinceAd = 1
                controller.tracksPlayedSinceNetworkBreak = 1
                controller.networkBreakStartedAtMs = SystemClock.elapsedRealtime()
                controller.adTriggerMediaId = controller.player.currentMediaItem?.mediaId
                controller.adTriggerIndex = controller.player.currentMediaItemIndex
                controller.adTriggerPositionMs = controller.player.currentPosition.coerceAtLeast(0L)
                // Mute the music while the full-screen ad is showing.
                controller.player.volume = 0f
                controller.updateSnapshot()
                // finishBreak is PlayerControllerLambda0 id 4, which posts step 3 of this class to
                // the main handler; that step ends the break only if the network marker is still
                // set.
                val finishBreak = PlayerControllerLambda0(controller, 4)
                val activity = adsManager.hostActivity()
                if (activity != null) {
                    val chosen = adsManager.loadedBreakAd()
                    if (chosen != null) {
                        adsManager.breakAdId = null
                        val breakFormat = adsManager.breakFormat
                        // Ends the break and starts loading the next break ad; only the first call
                        // counts, whichever of the listener's calls comes first.
                        val ended = Ref.BooleanRef()
                        val onDone = {
                            if (!ended.element) {
                                ended.element = true
                                finishBreak()
                                adsManager.prepareBreak()
                            }
                        }
                        // The SDK may call from its own threads; the break ends on the main thread.
                        // A rewarded show takes a rewarded listener; the break earns nothing by it.
                        val listener = object : TapsellRewardedAdListener {
                            override fun onAdImpression() = Unit
                            override fun onRewarded() = Unit
                            override fun onAdFailed(reason: String) {
                                Log.w("TapsellAds", "Break ad $chosen failed: $reason")
                                onMain(onDone)
                            }
                            override fun onAdClosed(state: AdShowCompletionState) = onMain(onDone)
                        }
                        // Show the loaded break ad; if showing fails, end the break right away.
                        try {
                            when (breakFormat) {
                                FullscreenFormat.Interstitial ->
                                    cpuExecutor(RequestOrShowAdTask(chosen, 28, activity, listener))
                                FullscreenFormat.Rewarded ->
                                    cpuExecutor(RequestOrShowAdTask(chosen, 29, activity, listener))
                            }
                        } catch (t: Throwable) {
                            Log.w("TapsellAds", "Showing ad $chosen failed", t)
                            // Here onDone runs directly on the calling thread, not through onMain.
                            onDone()
                        }
                        // Returning here skips the fallback post below, so the break lasts until
                        // the listener or the catch ends it.
                        return
                    }
                }
                // Reached when the activity or the loaded ad is gone at this second check. Posting
                // step 2 ends the break that was just marked active and restores playback through
                // finishAdBreak.
                controller.mainHandler.post(AdBreakTask(controller, 2))
            }
            1 -> {
                controller.adBreakScheduled = false
                if (controller.activeAd != null || controller.player.mediaItemCount == 0 || !controller.player.playWhenReady) {
                    return
                }
                if (!controller.adsEnabledForSession()) {
                    return
                }
                val ads = controller.audioAdsConfig.ads
                // Random rotation picks with a Random seeded from nanoTime. Otherwise ads rotate
                // in order: with 3 ads and adRotationIndex 4, ad 4 % 3 = 1 plays and the index
                // becomes 5 % 3 = 2. An empty list ends the step.
                val ad = (if (ads.isEmpty()) {
                    null
                } else if (controller.audioAdsConfig.rotation.equals("random", ignoreCase = true)) {
                    ads.random(Random(System.nanoTime()))
                } else {
                    val index = controller.adRotationIndex % ads.size
                    controller.adRotationIndex = (controller.adRotationIndex + 1) % ads.size
                    ads[index]
                }) ?: return
                val audioUrl = ad.audioUrl
                // Without an audio file the break only starts while the app is in the foreground.
                if (audioUrl.isBlank()) {
                    // getMyMemoryState fills in the process importance. Any value above
                    // IMPORTANCE_FOREGROUND is less important than foreground, so the silent break
                    // is not started.
                    val info = ActivityManager.RunningAppProcessInfo()
                    ActivityManager.getMyMemoryState(info)
                    if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return
                    }
                }
                controller.fader.cancel()
                val adPlayer = controller.adPlayer
                val loadAudio = audioUrl.isNotBlank()
                if (loadAudio) {
                    // The ad item's media id is "ad:" plus the ad id. A blank title or description
                    // falls back to the same translated label, and a blank image URL gives no
                    // artwork.
                    adPlayer.setMediaItem(MediaItem.Builder()
                        .setUri(PlayerController.asUri(audioUrl))
                        .setMediaId("ad:" + ad.id)
                        .setMediaMetadata(MediaMetadata.Builder()
                            .setTitle(ad.title.ifBlank { tx("player.ec52f9", "تبلیغ") })
                            .setArtist(ad.description.ifBlank { tx("player.ec52f9", "تبلیغ") })
                            .setArtworkUri(ad.imageUrl.ifBlank { null }?.let { Uri.parse(it) })
                            .build())
                        .build())
                    adPlayer.prepare()
                    adPlayer.playWhenReady = true
                    // A refused audio focus request leaves playWhenReady false: skip the ad.
                    if (!adPlayer.playWhenReady) {
                        adPlayer.stop()
                        adPlayer.clearMediaItems()
                        if (controller.audioAdsConfig.loggingEnabled) Log.d("AudioAds",
                            "Audio focus refused, skipping ad ${ad.id}")
                        return
                    }
                }
                if (controller.audioAdsConfig.loggingEnabled) Log.d("AudioAds", "Starting ad break: ${ad.id}")
                // activeAd is set only after the ad audio is actually playing, so a refused focus
                // request leaves no active ad behind.
                controller.activeAd = ad
                controller.tracksPlayedSinceAd = 1
                controller.adStartedAtMs = SystemClock.elapsedRealtime()
                // The stall timestamp is reset so a stall left over from an earlier ad isn't
                // carried into this one.
                controller.adStalledSinceMs = null
                controller.adTriggerMediaId = controller.player.currentMediaItem?.mediaId
                controller.adTriggerIndex = controller.player.currentMediaItemIndex
                controller.adTriggerPositionMs = controller.player.currentPosition.coerceAtLeast(0L)
                // With audio, the session is routed and the music paused. Without audio, the music
                // keeps playing at volume 0, as in the network break.
                if (loadAudio) {
                    controller.routeSession()
                    controller.player.pause()
                } else {
                    controller.player.volume = 0f
                }
                controller.updateSnapshot()
            }
            2 -> {
                if (controller.activeAd == NETWORK_BREAK_AD) controller.finishAdBreak(true)
            }
            else -> {
                if (controller.activeAd == NETWORK_BREAK_AD) controller.finishAdBreak(true)
            }
        }
    }
}
