/*
 * Keeps PlayerController in step with the settings flow. For each new settings value it stores the
 * Wi-Fi and mobile quality and switches the fader, cancelling any running fade when fades are
 * turned off. If the quality changed, it re-points the queued items and prefetches the tracks
 * ahead. collectLatest cancels handling of a value as soon as a newer one arrives.
 */
package app.sydabex.com.core.player

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayerController.observeSettings() {
    preferences.settings.collectLatest { settings ->
        val qualityChanged = wifiPlaybackQuality != settings.wifiPlaybackQuality ||
            mobilePlaybackQuality != settings.mobilePlaybackQuality
        wifiPlaybackQuality = settings.wifiPlaybackQuality
        mobilePlaybackQuality = settings.mobilePlaybackQuality
        if (fader.enabled != settings.fadeTransitions) {
            fader.enabled = settings.fadeTransitions
            if (!settings.fadeTransitions) fader.cancel()
        }
        // queueEntries must match the player's items one to one, so that an index into one is
        // valid for the other.
        if (qualityChanged && queueEntries.isNotEmpty() &&
            queueEntries.size == player.mediaItemCount) {
            // Re-point the queued tracks, except the current one, at the new quality.
            val quality = preferredQualityForCurrentNetwork()
            val current = player.currentMediaItemIndex
            queueEntries.forEachIndexed { index, track ->
                if (index == current) return@forEachIndexed
                // The source falls back from the quality URL to the stream URL and then to the
                // download URL; a track with none of these keeps its item.
                val source = track.playbackUrls.resolve(quality)
                    .ifBlank { track.streamUrl.ifBlank { track.downloadUrl } }
                if (source.isBlank()) return@forEachIndexed
                val uri = mediaUriFor(track.downloadUrl.ifBlank { track.streamUrl },
                    track.localPath, source)
                val item = player.getMediaItemAt(index)
                // Only items whose URI actually differs are replaced, which leaves unchanged items
                // alone.
                if (item.localConfiguration?.uri != uri) {
                    player.replaceMediaItem(index, item.buildUpon().setUri(uri).build())
                }
            }
            prefetchUpcoming()
        }
    }
}
