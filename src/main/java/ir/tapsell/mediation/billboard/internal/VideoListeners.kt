package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Groups one mutable list of callbacks per player event. PlayerListener calls each list's entries
 * in insertion order. The same instance is shared by reference through BillboardPlayer.listeners
 * and passed into PlayerSession.
 */
internal data class VideoListeners(
    val sizeChange: ArrayList<(VideoSize) -> Unit>,
    val firstFrameRender: ArrayList<() -> Unit>,
    val quarter: ArrayList<() -> Unit>,
    val half: ArrayList<() -> Unit>,
    val threeQuarter: ArrayList<() -> Unit>,
    val completion: ArrayList<() -> Unit>,
    val stateChange: ArrayList<(PlaybackState) -> Unit>,
    val progressChange: ArrayList<(Position) -> Unit>,
    val exception: ArrayList<(Player.PlaybackException) -> Unit>
)
