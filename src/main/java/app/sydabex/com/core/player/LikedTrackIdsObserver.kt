/*
 * Copies each liked-track ID emission onto the controller, then refreshes the snapshot so it
 * reflects them.
 */
package app.sydabex.com.core.player

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayerController.observeLikedTrackIds() {
    preferences.likedTrackIds.collectLatest { ids ->
        likedTrackIds = ids
        updateSnapshot()
    }
}
