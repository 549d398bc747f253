/*
 * Captures everything PlayerOptionsSheet needs, including a queue entry, playback, favorite and
 * download state, the item, the config and eight action callbacks, and renders that sheet when the
 * composer calls it. The constructor's flags argument is not stored.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry

class PlayerScreenLambda37(
    val entry: PlayerQueueEntry,
    val isPlaying: Boolean,
    val isFavorite: Boolean,
    val isDownloaded: Boolean,
    val item: DownloadItem,
    val config: PlayerConfig,
    val onAction0: () -> Unit,
    val onAction1: () -> Unit,
    val onAction2: () -> Unit,
    val onAction3: () -> Unit,
    val onAction4: () -> Unit,
    val onAction5: () -> Unit,
    val onAction6: () -> Unit,
    val onAction7: () -> Unit,
    flags: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming changed value is ignored, and the flags passed on are always computed from the
     * constant 1.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        // Arguments go through in constructor order, with the composer and the computed flags
        // added last.
        PlayerScreenKt.PlayerOptionsSheet(entry, isPlaying, isFavorite, isDownloaded, item, config, onAction0, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7, composer, updateChangedFlags)
    }
}
