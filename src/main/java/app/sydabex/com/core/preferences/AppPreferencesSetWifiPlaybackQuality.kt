/*
 * Stores a quality option's value under the Wi-Fi playback quality key in mutable preferences.
 */
package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.sydabex.com.core.model.PlaybackQualityOption

internal fun AppPreferences.writeWifiPlaybackQuality(preferences: MutablePreferences, quality: PlaybackQualityOption) {
    preferences[wifiPlaybackQualityKey] = quality.value
}
