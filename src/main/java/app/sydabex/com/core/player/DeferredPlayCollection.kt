/*
 * Holds the full set of arguments for one controller.playCollection call and makes that call
 * whenever the object is invoked, passing the same values in the same order. Nothing is checked or
 * changed in between, so the call always uses the values given when the object was built.
 */
package app.sydabex.com.core.player

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack

/** Lambda implementation for PlayerController. */
class DeferredPlayCollection(
    @JvmField val controller: PlayerController,
    @JvmField val collectionId: String,
    @JvmField val tracks: List<CollectionTrack>,
    @JvmField val startIndex: Int,
    @JvmField val title: String,
    @JvmField val shuffle: Boolean,
    @JvmField val seed: Long?,
    @JvmField val referrer: String?,
    @JvmField val allowAds: Boolean,
    @JvmField val quality: Int,
    @JvmField val detail: CollectionDetail?,
    @JvmField val resumeOnLoad: Boolean
) : () -> Unit {
    override fun invoke() {
        controller.playCollection(
            collectionId, tracks, startIndex, title, shuffle,
            seed, referrer, allowAds, quality,
            detail, resumeOnLoad
        )
    }
}
