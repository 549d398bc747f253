/*
 * Fills the player screen's lazy list and serves as the content lambda of a lazy column. A top bar
 * item always comes first. If the current snapshot holds an ad, it then adds two ad items;
 * otherwise it adds four regular player items. All the states, callbacks and values it receives
 * are held unchanged and passed on to those items, so the builder keeps no state beyond them. The
 * snapshot is read when invoke runs, so the branch follows the snapshot value at that moment.
 */
package app.sydabex.com.feature.collection

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.theme.ArtworkPalette

import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed directly where list content is
 * expected. Most constructor values go to a single item below, while palette, controller and
 * snapshotState are shared by several.
 */
class PlayerScreenListBuilder(
    private val action: () -> Unit,
    private val palette: ArtworkPalette,
    private val snapshotState: MutableState<PlayerSnapshot>,
    private val skipState: State<Boolean>,
    private val controller: PlayerController,
    private val context: Context,
    private val queue: MutableList<PlayerQueueEntry>,
    private val onSeek: (Float) -> Unit,
    private val onAdTap: (AdPlacement) -> Unit,
    private val scope: CoroutineScope,
    private val progressState: MutableState<Float>,
    private val progressFraction: Float,
    private val bufferedFraction: Float,
    private val controlsScale: Float,
    private val durationMs: Long,
    private val floatState: MutableFloatState,
    private val config: PlayerConfig,
    private val entry: PlayerQueueEntry,
    private val showArtistFilms: Boolean,
    private val placement: AdPlacement,
    private val onAdDone: (AudioAd?) -> Unit,
    private val onAction: (Any?, Any?) -> Unit,
    private val model: PlayerArtistViewModel,
    private val isPlaylistSheetVisible: Boolean,
    private val isVideoAd: Boolean,
    private val dismissState: MutableState<Boolean>,
    private val sheetState: MutableState<Boolean>,
    private val quizState: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    /**
     * Each invocation adds either three or five items: the top bar plus two ad items or four
     * player items.
     */
    override fun invoke(content: LazyListScope) {
        content.item {
            PlayerTopBar(
                onBack = action,
                palette = palette,
                snapshotState = snapshotState,
            )
        }
        // A non-null currentAd switches the whole list into ad mode, which leaves out the artwork,
        // controls, action row and details.
        if (snapshotState.value.currentAd != null) {
            // Falls back to an empty ad if it was cleared between the two reads.
            val activeAd = snapshotState.value.currentAd ?: AudioAd()
            // Both ad items take the activeAd value captured above, so they show the same ad even
            // though each also receives snapshotState.
            content.item {
                AdPlaybackSection(
                    ad = activeAd,
                    skipState = skipState,
                    controller = controller,
                    snapshotState = snapshotState,
                )
            }
            content.item {
                AdInfoSection(
                    ad = activeAd,
                    palette = palette,
                    context = context,
                    snapshotState = snapshotState,
                )
            }
        } else {
            // In normal playback the list order is artwork, then controls, then actions, then
            // details.
            content.item {
                PlayerArtwork(
                    skipState = skipState,
                    snapshotState = snapshotState,
                )
            }
            content.item {
                // Only this item gets the seek callback, the queue, and the progress, buffer,
                // scale and duration values.
                PlayerControlsSection(
                    palette = palette,
                    queue = queue,
                    onSeek = onSeek,
                    snapshotState = snapshotState,
                    onAdTap = onAdTap,
                    scope = scope,
                    controller = controller,
                    progressState = progressState,
                    progressFraction = progressFraction,
                    bufferedFraction = bufferedFraction,
                    controlsScale = controlsScale,
                    durationMs = durationMs,
                    floatState = floatState,
                )
            }
            content.item {
                PlayerActionsRow(
                    controller = controller,
                    palette = palette,
                    snapshotState = snapshotState,
                )
            }
            content.item {
                // Only this item gets the placement, onAdDone, onAction, the view model and the
                // dismiss, sheet and quiz states; it shares onAdTap with the controls item.
                PlayerDetailsSection(
                    config = config,
                    entry = entry,
                    palette = palette,
                    showArtistFilms = showArtistFilms,
                    placement = placement,
                    scope = scope,
                    controller = controller,
                    onAdTap = onAdTap,
                    onAdDone = onAdDone,
                    onAction = onAction,
                    viewModel = model,
                    isPlaylistSheetVisible = isPlaylistSheetVisible,
                    isVideoAd = isVideoAd,
                    dismissState = dismissState,
                    sheetState = sheetState,
                    snapshotState = snapshotState,
                    quizState = quizState,
                )
            }
        }
    }
}
