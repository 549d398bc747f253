package app.sydabex.com.core.player

import android.os.SystemClock
import android.util.Log

import androidx.media3.common.Player

import kotlinx.coroutines.delay

/**
 * Polls every 500 ms for the coroutine's lifetime; snapshot and session are saved every tick, even
 * with no ad.
 */
internal suspend fun PlayerController.monitorAds() {
    while (true) {
        activeAd?.let { ad ->
            val now = SystemClock.elapsedRealtime()
            if (ad === NETWORK_BREAK_AD) {
                // Network-break sentinel: end the break once the host has resumed after a
                // grace window, or unconditionally after a hard cap.
                val elapsed = now - networkBreakStartedAtMs
                when {
                    elapsed >= 180_000L -> finishAdBreak(fromTimeout = true)
                    // A host resume counts only if it came over 1.5 s after the break began, so an
                    // earlier resume cannot end it.
                    elapsed >= 1_500L &&
                        adsManager.hostResumed &&
                        adsManager.hostResumedAtMs > networkBreakStartedAtMs + 1_500L ->
                        finishAdBreak(fromTimeout = true)
                }
            } else if (ad.audioUrl.isBlank()) {
                // No ad audio: give up after the skip window (plus a little padding),
                // or after 8 s when no skip window is configured.
                val play = now - adStartedAtMs
                // Negative values count as zero: 30 s gives 35,000 ms, 0 gives 8,000 ms.
                val skipAfterMs = audioAdsConfig.skipAfterSeconds
                    .coerceAtLeast(0)
                    .let { s -> if (s > 0) (s + 5) * 1000L else 8_000L }
                if (play >= skipAfterMs) finishAdBreak(fromTimeout = true)
            } else {
                when {
                    // Ad audio hit its end (or failed) — hand control back.
                    adPlayer.playbackState == Player.STATE_ENDED ||
                        adPlayer.playerError != null -> finishAdBreak(fromTimeout = true)

                    // Meant to play but not ready — skip the ad once it has been stuck too long.
                    adPlayer.playWhenReady && adPlayer.playbackState != Player.STATE_READY -> {
                        // The stall start is set on the first stalled tick and kept until a
                        // non-stalled tick clears it.
                        val since = adStalledSinceMs ?: now.also { adStalledSinceMs = it }
                        if (now - since >= 15_000L) {
                            if (audioAdsConfig.loggingEnabled) Log.w("AudioAds", "Ad ${ad.id} stalled, skipping it")
                            finishAdBreak(fromTimeout = true)
                        }
                    }

                    // Not stalled — make sure the stall clock is reset.
                    else -> adStalledSinceMs = null
                }
            }
        }
        updateSnapshot()
        persistSession()
        delay(500)
    }
}
