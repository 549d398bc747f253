/*
 * Serializable queue snapshot holding saved entries plus the source's title, type and optional id,
 * all defaulted.
 */
package app.sydabex.com.core.player

import kotlinx.serialization.Serializable

@Serializable
data class SavedPlaybackQueue(
    val version: Int = 1,
    val entries: List<SavedQueueEntry> = emptyList(),
    val sourceTitle: String = "",
    val sourceType: String = "",
    val sourceId: Long? = null,
)
