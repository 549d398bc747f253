/*
 * Holds every argument of one ContentOptionsSheet call, including the sheet state, each callback,
 * the artist list and the three colors, so that invoking this object composes the sheet again with
 * identical values. Nothing is computed here; the fields are fixed at construction and read only
 * by invoke.
 */
package app.sydabex.com.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary

/** Recomposition entry that calls the content options sheet again with the captured arguments. */
@OptIn(ExperimentalMaterial3Api::class)
class ContentOptionsSheetInvoker(
    val artworkUrl: String,
    val title: String,
    val subtitle: String,
    val favoriteVisible: Boolean,
    val sheetState: SheetState,
    val onDismiss: () -> Unit,
    val onToggleFavorite: () -> Unit,
    val onToggleFollow: (() -> Unit)?,
    val onAddToPlaylist: (() -> Unit)?,
    val onRemoveFromPlaylist: (() -> Unit)?,
    val onDownload: (() -> Unit)?,
    val removeLabel: String,
    val onViewArtist: (() -> Unit)?,
    val artists: List<ArtistCredit>,
    val onOpenArtist: (ContentSummary) -> Unit,
    val onAddToQueue: (() -> Unit)?,
    val isLiked: Boolean,
    val onShare: () -> Unit,
    val isFollowed: Boolean,
    val contentColor: Color,
    val mutedColor: Color,
    val containerColor: Color,
    val changedFlags: Int,
    val defaultFlags: Int,
) : @Composable () -> Unit {
    /**
     * Replays the sheet with the arguments captured at the last composition.
     */
    @Composable
    override fun invoke() {
        // Each stored field is forwarded once, in the order this call lists them rather than the
        // order of the fields, so a new parameter needs both a field and a matching position in
        // this call.
        ContentOptionsSheet(
            title,
            subtitle,
            artworkUrl,
            isLiked,
            sheetState,
            onDismiss,
            onToggleFavorite,
            onDownload,
            onShare,
            onAddToPlaylist,
            onRemoveFromPlaylist,
            removeLabel,
            onViewArtist,
            artists,
            onOpenArtist,
            onAddToQueue,
            favoriteVisible,
            onToggleFollow,
            isFollowed,
            containerColor,
            contentColor,
            mutedColor,
        )
    }
}
