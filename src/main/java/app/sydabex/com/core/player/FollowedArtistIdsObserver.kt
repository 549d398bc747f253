/*
 * Copies each followed-artist ID emission onto the controller, then refreshes the snapshot so it
 * reflects them.
 */
package app.sydabex.com.core.player

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayerController.observeFollowedArtistIds() {
    preferences.followedArtistIds.collectLatest { ids ->
        followedArtistIds = ids
        updateSnapshot()
    }
}
