package app.sydabex.com.core.player

/** Updates the set of liked track ids and refreshes the snapshot. */
suspend fun PlayerController.updateLikedTracks(ids: Set<String>) {
    likedTrackIds = ids
    // The snapshot is rebuilt so it reflects the new liked set.
    updateSnapshot()
}
