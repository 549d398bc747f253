/*
 * Keeps per-playlist track lists in memory and publishes the whole map as a StateFlow; record
 * swaps in a new list for one id.
 */
package app.sydabex.com.core.data

import app.sydabex.com.core.model.CollectionTrack

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Per-playlist track-list override, keyed by playlist id.
 * In-memory only.
 */
internal object PlaylistEdits {
    private val _tracks = MutableStateFlow<Map<Long, List<CollectionTrack>>>(emptyMap())
    val tracks: StateFlow<Map<Long, List<CollectionTrack>>> = _tracks.asStateFlow()

    fun record(playlistId: Long, tracks: List<CollectionTrack>) {
        // Ids of zero or below are dropped silently.
        if (playlistId <= 0) return
        // update swaps in a new map, so collectors see a fresh value; a repeated id overwrites.
        _tracks.update { it + (playlistId to tracks) }
    }
}
