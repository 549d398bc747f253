package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Entries are stored one per line as videoId:positionMs, oldest first, e.g. "7:1500".
 */
internal fun AppPreferences.writeVideoResumePosition(
    preferences: MutablePreferences,
    videoId: Long,
    positionMs: Long,
) {
    val current = parseVideoResume(preferences[videoResumeKey].orEmpty()).toMutableMap()
    // Removing first moves an updated entry to the end, so it counts as most recent.
    current.remove(videoId)
    // A zero or negative position only clears the entry.
    if (positionMs > 0L) {
        current[videoId] = positionMs
    }
    // Only the 40 most recent entries are kept.
    preferences[videoResumeKey] = current.entries
        .toList()
        .takeLast(40)
        .joinToString("\n") { "${it.key}:${it.value}" }
}
