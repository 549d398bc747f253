/*
 * Writes a quality option's value under the mobile download quality key of preferences being
 * edited.
 */
package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.sydabex.com.core.model.PlaybackQualityOption

internal fun AppPreferences.writeMobileDownloadQuality(preferences: MutablePreferences, quality: PlaybackQualityOption) {
    preferences[mobileDownloadQualityKey] = quality.value
}
