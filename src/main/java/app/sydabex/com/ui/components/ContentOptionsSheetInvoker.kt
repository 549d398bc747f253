package app.sydabex.com.ui.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import kotlin.TuplesKt

/** Recomposition entry that calls the content options sheet again with the captured arguments. */
class ContentOptionsSheetInvoker(
    val artworkUrl: String,
    val title: String,
    val subtitle: String,
    val favoriteVisible: Boolean,
    val sheetState: SheetState?,
    val onDismiss: () -> Unit,
    val onToggleFavorite: () -> Unit,
    val onToggleFollow: (() -> Unit)?,
    val onAddToPlaylist: (() -> Unit)?,
    val onRemoveFromPlaylist: (() -> Unit)?,
    val onDownload: (() -> Unit)?,
    val removeLabel: String,
    val onViewArtist: () -> Unit?,
    val artists: List<Any?>,
    val onOpenArtist: (Any) -> Unit,
    val onAddToQueue: (() -> Unit)?,
    val isLiked: Boolean,
    val onShare: () -> Unit?,
    val isFollowed: Boolean,
    val contentColor: Long,
    val mutedColor: Long,
    val containerColor: Long,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * Replays the sheet with the arguments captured at the last composition. The incoming changed
     * value is ignored and only the captured flags are passed on.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is set on the captured flags before they are adjusted, so the replayed
        // call counts as forced rather than skipping because its arguments are unchanged.
        val updatedFlags = AnchoredGroupPath.updateChangedFlags(changedFlags or 1)
        TuplesKt.ContentOptionsSheet_G83S2LI(
            artworkUrl,
            title,
            subtitle,
            favoriteVisible,
            sheetState,
            onDismiss,
            onToggleFavorite,
            onToggleFollow,
            onAddToPlaylist,
            onRemoveFromPlaylist,
            onDownload,
            removeLabel,
            onViewArtist,
            artists,
            onOpenArtist,
            onAddToQueue,
            isLiked,
            onShare,
            isFollowed,
            contentColor,
            mutedColor,
            containerColor,
            composer,
            updatedFlags,
            defaultFlags
        )
    }
}
