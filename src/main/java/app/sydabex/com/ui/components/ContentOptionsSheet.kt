/*
 * Builds the options sheet of one item: ContentOptionsSheet opens AppModalBottomSheet in the given
 * colours and hands its parameters to a ContentOptionsSheet1 instance, which it invokes with the
 * sheet's content scope. ViewArtistOption is one row of that body; it reduces the artist credits
 * to the openable ones and picks a single click action from them.
 */
package app.sydabex.com.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText

/**
 * The options sheet of a track, album or playlist. Optional actions left null drop their rows;
 * every action closes the sheet after it runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentOptionsSheet(
    title: String,
    subtitle: String,
    artworkUrl: String,
    isLiked: Boolean,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onToggleFavorite: () -> Unit,
    onDownload: (() -> Unit)?,
    onShare: () -> Unit,
    onAddToPlaylist: (() -> Unit)? = null,
    onRemoveFromPlaylist: (() -> Unit)? = null,
    removeLabel: String? = null,
    onViewArtist: (() -> Unit)? = null,
    artists: List<ArtistCredit> = emptyList(),
    onOpenArtist: (ContentSummary) -> Unit = {},
    onAddToQueue: (() -> Unit)? = null,
    favoriteVisible: Boolean = true,
    onToggleFollow: (() -> Unit)? = null,
    isFollowed: Boolean = false,
    containerColor: Color = appSurface,
    contentColor: Color = appText,
    mutedColor: Color = appMuted,
) {
    val haptics = LocalAppHaptics.current
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = containerColor,
        contentColor = contentColor,
    ) {
        // Arguments are positional, and neighbouring parameters share types, so reordering them
        // would still compile but wire the wrong callback or colour to a row. A null removeLabel
        // falls back to the tx text for key content.480984.
        ContentOptionsSheet1(
            favoriteVisible, isLiked, haptics, onToggleFavorite, onDismiss, contentColor, onToggleFollow,
            onAddToPlaylist, onRemoveFromPlaylist, onDownload, artists, onOpenArtist, onViewArtist, mutedColor,
            containerColor, onAddToQueue, onShare, artworkUrl, title, subtitle, isFollowed,
            removeLabel ?: tx("content.480984", "حذف از پلی‌لیست"),
        )(this)
    }
}

/**
 * The view-artist row. Several openable credits open the artist picker, a single one opens that
 * artist; with no openable credit the row calls [onViewArtist], and without that it is left out.
 */
@Composable
fun ViewArtistOption(
    artists: List<ArtistCredit>,
    onOpenArtist: (ContentSummary) -> Unit,
    onViewArtist: (() -> Unit)?,
    onDismiss: () -> Unit,
    contentColor: Color,
    mutedColor: Color,
    containerColor: Color,
) {
    val haptics = LocalAppHaptics.current
    // Example: three credits with one openable give size 1, so the single-artist branch runs.
    val openable = artists.filter { it.isOpenable() }
    // Called on every composition, whichever branch wins; choosing an artist opens it and then
    // dismisses the sheet.
    val picker = rememberArtistPicker(
        onOpenArtist = { artist ->
            onOpenArtist(artist)
            onDismiss()
        },
        containerColor = containerColor,
        contentColor = contentColor,
        mutedColor = mutedColor,
    )
    // Openable credits win over onViewArtist, which is used only when none is openable.
    val action: (() -> Unit)? = when {
        // This branch does not dismiss by itself; the picker callback does that once an artist is
        // chosen.
        openable.size > 1 -> { { picker(openable) } }
        openable.size == 1 -> {
            {
                // single() cannot throw here, as this branch requires exactly one element.
                onOpenArtist(openable.single().toArtistSummary())
                onDismiss()
            }
        }
        onViewArtist != null -> {
            {
                onViewArtist()
                onDismiss()
            }
        }
        else -> null
    }
    if (action != null) {
        // The plural label is used only with two or more openable credits.
        SheetOptionRow(
            if (openable.size > 1) tx("content.f7b0a7", "مشاهده هنرمندان") else tx("content.b15569", "مشاهده هنرمند"),
            Icons.Rounded.Person,
            {
                // The click haptic fires before the chosen action.
                haptics.click()
                action()
            },
            tint = contentColor,
        )
    }
}
