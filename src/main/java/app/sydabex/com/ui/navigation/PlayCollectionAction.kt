/*
 * Holds one collection playback request so it can be run later as a plain call. Invoking it hands
 * the collection's title and type, the tracks, start index, shuffle flag, position and the detail
 * itself to the controller.
 */
package app.sydabex.com.ui.navigation

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.player.PlayerController

private class PlayCollectionAction(
    private val controller: PlayerController,
    private val detail: CollectionDetail,
    private val tracks: List<Track>,
    private val index: Int,
    private val shuffle: Boolean,
    private val position: Int,
) {
    operator fun invoke() {
        controller.playCollection(
            detail.title,
            tracks,
            index,
            detail.type,
            shuffle,
            null,
            null,
            position,
            detail,
        )
    }
}
