/*
 * Builds the body of a content options bottom sheet as a composable function object that receives
 * a ColumnScope. The constructor carries everything the sheet shows and reacts to: artwork, title
 * and subtitle, liked and followed flags, colors, and one callback per action. invoke lays out a
 * header, a divider and then the option rows in a fixed order, and a row whose nullable callback
 * is null is left out. Toggle rows and the removal row call SheetOptionRow directly, while plain
 * actions go through the private OptionRow helper. Every click handler here runs a haptic, then
 * the action, then onDismiss.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.QueueMusic
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.material.icons.rounded.BookmarkAdd
import androidx.compose.material.icons.rounded.BookmarkAdded
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.RemoveCircleOutline
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary

/** Content of the content options bottom sheet: a header followed by the available option rows. */
class ContentOptionsSheet1(
    val favoriteVisible: Boolean,
    val isLiked: Boolean,
    val haptics: AppHaptics,
    val onToggleFavorite: () -> Unit,
    val onDismiss: () -> Unit,
    val contentColor: Color,
    val onToggleFollow: (() -> Unit)?,
    val onAddToPlaylist: (() -> Unit)?,
    val onRemoveFromPlaylist: (() -> Unit)?,
    val onDownload: (() -> Unit)?,
    val artists: List<ArtistCredit>,
    val onOpenArtist: (ContentSummary) -> Unit,
    val onViewArtist: (() -> Unit)?,
    val mutedColor: Color,
    val containerColor: Color,
    val onAddToQueue: (() -> Unit)?,
    val onShare: () -> Unit,
    val artworkUrl: String,
    val title: String,
    val subtitle: String,
    val isFollowed: Boolean,
    val removeLabel: String
) : @Composable (ColumnScope) -> Unit {
    /**
     * The rows come in this order: favorite (only when favoriteVisible is true), follow, add to
     * playlist, remove, download, artist, queue and share. Their labels, icons and tints are read
     * from the constructor values each time this composes.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Sheet column: full width, kept above the navigation bar, rows spaced apart. Padding of
        // 18 horizontally and 14 vertically is applied after the navigation bar inset, so it sits
        // inside that inset.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(18.dp, 14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Header row: artwork, then title and subtitle.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The 54 box clips to the same 14 corner radius that is passed to Artwork, so both
                // use one rounding.
                Box(modifier = Modifier.size(54.dp).clip(RoundedCornerShape(14.dp))) {
                    Artwork(artworkUrl, Modifier.fillMaxSize(), 14.dp)
                }
                // A 12 gap separates the artwork from the text column.
                Spacer(Modifier.size(12.dp))
                // weight(1f) gives the text column the width left after the 54 artwork and the 12
                // gap. For example, a 360 row leaves 294, and a longer title or subtitle is cut to
                // one line with an ellipsis instead of widening the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        title, color = contentColor, fontWeight = FontWeight.SemiBold, maxLines = 1,
                        overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        subtitle, color = mutedColor, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // The parent column also puts 6 between its children. That makes the gap above the
            // divider 6 + 8 + 6 = 20, and the gap below it 6 + 4 + 6 = 16.
            Spacer(Modifier.height(8.dp))
            // The divider uses the app border color at 0.26 alpha, so it is fainter than a full
            // border.
            HorizontalDivider(color = appBorder.copy(alpha = 0.26f))
            Spacer(Modifier.height(4.dp))

            // Each option fires one haptic, runs its action, and only then calls onDismiss.
            if (favoriteVisible) {
                // A tick is used when the item was already liked and a click otherwise.
                SheetOptionRow(
                    if (isLiked) tx("content.88a1f3", "حذف از علاقه\u200cمندی\u200cها")
                    else tx("content.5c82aa", "افزودن به علاقه\u200cمندی\u200cها"),
                    if (isLiked) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
                    {
                        if (isLiked) haptics.tick() else haptics.click()
                        onToggleFavorite()
                        onDismiss()
                    },
                    tint = contentColor,
                    iconTint = if (isLiked) Color(0xFFFF5B79) else appPrimary,
                )
            }
            // The callback is copied into a local value, so the null check and the call inside the
            // click handler refer to the same checked value.
            val toggleFollow = onToggleFollow
            if (toggleFollow != null) {
                // The label, the icon and the haptic depend on isFollowed. The icon tint stays
                // appPrimary in both states.
                SheetOptionRow(
                    if (isFollowed) tx("content.c8d947", "لغو دنبال کردن پلی\u200cلیست")
                    else tx("content.464465", "دنبال کردن پلی\u200cلیست"),
                    if (isFollowed) Icons.Rounded.BookmarkAdded else Icons.Rounded.BookmarkAdd,
                    {
                        // The haptic is chosen from isFollowed as it was when this row was
                        // composed, before toggleFollow changes anything.
                        if (isFollowed) haptics.tick() else haptics.click()
                        toggleFollow()
                        onDismiss()
                    },
                    tint = contentColor,
                    iconTint = appPrimary,
                )
            }
            // When onAddToPlaylist is null, OptionRow returns early and no row is drawn.
            OptionRow(tx("content.8b4f99", "افزودن به پلی\u200cلیست"), Icons.Rounded.AddCircleOutline, onAddToPlaylist)
            // The removal row is tinted with the error colour of the Material colour scheme; its
            // label is supplied by the caller through removeLabel.
            onRemoveFromPlaylist?.let { remove ->
                SheetOptionRow(
                    removeLabel, Icons.Rounded.RemoveCircleOutline,
                    {
                        // Removal always uses the click haptic, because it has no before and after
                        // state to tell apart.
                        haptics.click()
                        remove()
                        onDismiss()
                    },
                    tint = contentColor,
                    iconTint = MaterialTheme.colorScheme.error,
                )
            }
            // Download is shown only when onDownload is not null.
            OptionRow(tx("content.24bab7", "دانلود"), Icons.Rounded.Download, onDownload)
            // The artist option always sits between download and queue.
            ViewArtistOption(artists, onOpenArtist, onViewArtist, onDismiss, contentColor, mutedColor, containerColor)
            // When onAddToQueue is null, this row is left out and the artist option is followed
            // directly by share.
            OptionRow(tx("content.72b9db", "افزودن به صف پخش"), Icons.AutoMirrored.Rounded.QueueMusic, onAddToQueue)
            // Share option, always shown.
            OptionRow(tx("content.06b5d8", "اشتراک\u200cگذاری"), Icons.Rounded.Share, onShare)
            // An 8 spacer closes the list.
            Spacer(Modifier.height(8.dp))
        }
    }

    /** A plain option: one click haptic, then [action], then onDismiss; nothing when [action] is null. */
    @Composable
    private fun OptionRow(label: String, icon: androidx.compose.ui.graphics.vector.ImageVector, action: (() -> Unit)?) {
        // Returning before SheetOptionRow means this call emits nothing, so there is no empty or
        // disabled row.
        if (action == null) return
        SheetOptionRow(
            label, icon,
            {
                // The order is haptic, then the action, then onDismiss, so the action has already
                // run by the time the sheet is asked to close.
                haptics.click()
                action()
                onDismiss()
            },
            tint = contentColor,
        )
    }
}
