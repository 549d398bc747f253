/*
 * Adds or removes one track in the liked list held in a preferences snapshot that is being edited.
 */
package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

// Liked tracks are stored as one sorted, newline-separated string.
internal fun AppPreferences.writeLikedTrack(
    preferences: MutablePreferences,
    liked: Boolean,
    normalized: String,
) {
    // Trimming, dropping blanks and the set mean that re-adding a liked track or removing an
    // absent one changes nothing beyond that cleanup.
    val next = preferences[likedTracksKey].orEmpty()
        .split('\n')
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .toMutableSet()
        .apply {
            if (liked) add(normalized) else remove(normalized)
        }
        .sorted()
        .joinToString("\n")
    preferences[likedTracksKey] = next
}
