/*
 * Draws the profile-screen pieces for a user's own playlists and profile settings, and keeps no
 * state except the card's menu flag. MyPlaylistCard lays out one playlist row. It chooses between
 * a single cover image and PlaylistCollage, and it uses PlaylistBadge for the official and
 * approval markers. ProfilePrivacySection shows the username and the public/private controls, and
 * it reports every change through callbacks, so the caller owns the values. CollapsibleSection
 * puts any content under a header whose expansion is also driven by the caller, and all visible
 * strings go through tx with a key and a Persian default text.
 */
package app.sydabex.com.feature.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.theme.brandDanger
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt

/**
 * Shows one playlist as a tappable card with artwork, name, owner, chips, an approval notice and
 * an overflow menu. Taps on the card go to onClick, and the menu items call onEdit or
 * onDeleteRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MyPlaylistCard(
    playlist: MyPlaylist,
    isDeleting: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDeleteRequest: () -> Unit,
) {
    // Keyed on playlist.id, so the flag is recreated as false when this slot starts showing a
    // different playlist, as with reused list items. The same id keeps its open or closed state
    // across recompositions.
    var menuExpanded by remember(playlist.id) { mutableStateOf(false) }

    OutlinedCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A non-blank coverImage takes priority. A blank or whitespace-only value falls back
            // to the collage built from thumbnails. Both branches fill the same 68dp square, so
            // the text column lines up either way.
            if (playlist.coverImage.isNotBlank()) {
                Artwork(
                    url = playlist.coverImage,
                    modifier = Modifier.size(68.dp),
                    cornerRadius = 10.dp,
                )
            } else {
                PlaylistCollage(
                    thumbnails = playlist.thumbnails,
                    modifier = Modifier.size(68.dp),
                )
            }

            // weight(1f) gives the text column all the width left after the fixed artwork and the
            // menu button. This lets maxLines and Ellipsis trim long names instead of pushing the
            // menu off the card.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = playlist.name,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // A blank owner is left out entirely, so the chip row moves up rather than leaving
                // an empty gap.
                if (playlist.ownerName.isNotBlank()) {
                    Text(
                        text = playlist.ownerName,
                        modifier = Modifier.padding(top = 2.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = appMuted,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 999dp corner radius is larger than half of any chip height here, so the
                    // shape always draws as a full pill whatever the text length.
                    Surface(
                        shape = RoundedCornerShape(999.dp),
                        color = appSurfaceAlt,
                    ) {
                        Text(
                            text = if (playlist.isPublic) {
                                tx("profile.a1e5d8", "عمومی")
                            } else {
                                tx("profile.920f7a", "خصوصی")
                            },
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                            style = MaterialTheme.typography.labelSmall,
                            color = appMuted,
                        )
                    }
                    // The official marker uses a fixed ARGB tint rather than a theme color, so it
                    // looks the same under any color scheme.
                    if (playlist.isOfficial) {
                        PlaylistBadge(
                            icon = Icons.Rounded.Verified,
                            label = tx("playlists.c8dc5c", "رسمی"),
                            tint = Color(0xFF38BDF8),
                        )
                    }
                    // The {count} placeholder is filled from itemsCount through the named pair
                    // passed to tx. For example, itemsCount 12 puts 12 where the placeholder
                    // stands in the default text.
                    Text(
                        text = tx(
                            "playlists.d30913",
                            "{count} آیتم",
                            "count" to playlist.itemsCount,
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = appMuted,
                    )
                }
                val approval = playlist.approval
                // Playlists that are neither pending nor rejected get no notice row. If both flags
                // are true, each when below checks isRejected first, so the rejected icon, text,
                // tint and hint win.
                if (approval.isPending || approval.isRejected) {
                    Row(
                        modifier = Modifier.padding(top = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val approvalIcon = when {
                            approval.isRejected -> Icons.Rounded.Warning
                            else -> Icons.Rounded.Schedule
                        }
                        // A non-blank label carried on the approval object is shown as it is. Only
                        // a blank label falls back to the built-in rejected or pending wording.
                        val approvalText = approval.label.ifBlank {
                            when {
                                approval.isRejected -> tx("playlists.b65300", "رد شده")
                                else -> tx("playlists.62cbe6", "در انتظار تایید")
                            }
                        }
                        // Rejected uses the theme's error color, while pending uses a fixed ARGB
                        // constant.
                        val approvalTint = when {
                            approval.isRejected -> MaterialTheme.colorScheme.error
                            else -> Color(0xFFF59E0B)
                        }
                        PlaylistBadge(
                            icon = approvalIcon,
                            label = approvalText,
                            tint = approvalTint,
                        )
                        // The hint shares the row with the badge, so it is capped at one line and
                        // longer wording is ellipsized.
                        Text(
                            text = when {
                                approval.isRejected -> tx("playlists.5a8fd3", "برای نمایش عمومی، آن را ویرایش کنید.")
                                else -> tx("playlists.fdaea5", "پس از تایید ادمین نمایش داده می‌شود.")
                            },
                            style = MaterialTheme.typography.labelSmall,
                            color = appMuted,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // The description comes last and shows up to two lines before the ellipsis, so the
                // optional lines above it never change order.
                if (playlist.description.isNotBlank()) {
                    Text(
                        text = playlist.description,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = appMuted,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            // The Box makes the button the anchor for the DropdownMenu, so the menu opens next to
            // it.
            Box {
                // Tapping toggles the menu. The button is disabled while isDeleting is true, so no
                // new edit or delete can start from this card during a deletion. The button
                // handles its own taps inside the clickable card, so opening the menu does not
                // fire onClick.
                IconButton(
                    onClick = { menuExpanded = !menuExpanded },
                    enabled = !isDeleting,
                ) {
                    if (isDeleting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(imageVector = Icons.Rounded.MoreVert, contentDescription = null)
                    }
                }
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false },
                ) {
                    // Each item closes the menu before it calls its callback, so the menu is
                    // already dismissed if the callback opens a dialog or navigates away.
                    DropdownMenuItem(
                        text = { Text(tx("playlists.12d402", "ویرایش پلی‌لیست")) },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Rounded.Edit,
                                contentDescription = null,
                            )
                        },
                        onClick = {
                            menuExpanded = false
                            onEdit()
                        },
                    )
                    // This only asks the caller to delete. The spinner appears once the caller
                    // passes isDeleting = true back into the card.
                    DropdownMenuItem(
                        text = { Text(tx("playlists.52a3f2", "حذف پلی‌لیست")) },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Rounded.Delete,
                                contentDescription = null,
                                tint = brandDanger,
                            )
                        },
                        onClick = {
                            menuExpanded = false
                            onDeleteRequest()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Emits headings, a field, a preview and options as separate children with no wrapping layout, so
 * it must be called inside a Column or similar for them to stack. It holds no state of its own.
 * The field shows a new username only after the caller passes the value from onUsernameChange back
 * in.
 */
@Composable
internal fun ProfilePrivacySection(
    profileUrlPrefix: String,
    username: String,
    isPrivate: Boolean,
    onUsernameChange: (String) -> Unit,
    onPrivateChange: (Boolean) -> Unit,
) {
    Text(
        text = tx("profile.fa3ac2", "پروفایل عمومی"),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onSurface,
    )
    Spacer(Modifier.height(6.dp))
    Text(
        text = tx("profile.a6088c", "پلی‌لیست‌های عمومی شما در صفحه پروفایلتان نمایش داده می‌شوند."),
        style = MaterialTheme.typography.bodySmall,
        color = appMuted,
    )
    Spacer(Modifier.height(12.dp))
    // The username is always typed left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // singleLine keeps the username to one line. The text is passed to onUsernameChange
        // unchanged, with no trimming or checking here.
        OutlinedTextField(
            value = username,
            onValueChange = onUsernameChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
    }
    // The URL preview appears only when a prefix is given. A blank username shows a placeholder:
    // with prefix "p/", "" renders "p/..." and "abc" renders "p/abc".
    if (profileUrlPrefix.isNotBlank()) {
        Spacer(Modifier.height(6.dp))
        // TextDirection.Ltr keeps the prefix and the username in left-to-right order even inside a
        // right-to-left layout, matching the field above.
        Text(
            text = profileUrlPrefix + username.ifBlank { "..." },
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall.copy(textDirection = TextDirection.Ltr),
            color = appMuted,
        )
    }
    Spacer(Modifier.height(14.dp))
    Text(
        text = tx("profile.604995", "وضعیت پروفایل"),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurface,
    )
    Spacer(Modifier.height(8.dp))
    // Each option takes weight 1f, so the two get equal widths. The third argument is !isPrivate
    // for one option and isPrivate for the other, so exactly one of them receives true. Each tap
    // reports a fixed value rather than a toggle, so tapping the current option sends the same
    // value again.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        PrivacyOption(
            tx("profile.a1e5d8", "عمومی"),
            Icons.Rounded.Public,
            !isPrivate,
            { onPrivateChange(false) },
            Modifier.weight(1f),
        )
        PrivacyOption(
            tx("profile.920f7a", "خصوصی"),
            Icons.Rounded.Lock,
            isPrivate,
            { onPrivateChange(true) },
            Modifier.weight(1f),
        )
    }
    Spacer(Modifier.height(8.dp))
    // The hint follows isPrivate, so it switches as soon as the caller passes the updated flag.
    Text(
        text = if (isPrivate) {
            tx("profile.cdb8be", "در حالت خصوصی، فقط خودتان پلی‌لیست‌های صفحه پروفایلتان را می‌بینید.")
        } else {
            tx("profile.958acf", "همه می‌توانند پلی‌لیست‌های عمومی شما را در صفحه پروفایلتان ببینند.")
        },
        style = MaterialTheme.typography.bodySmall,
        color = appMuted,
    )
}

/**
 * Shows a padded header with an icon tile and a title, then animates content in and out according
 * to expanded, which the caller owns; onToggle only reports the tap. Passing null for onToggle
 * makes the header non-clickable and hides the chevron, while content still follows expanded, so a
 * section can be pinned open or closed.
 */
@Composable
internal fun CollapsibleSection(
    title: String,
    icon: ImageVector,
    expanded: Boolean,
    onToggle: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // Modifier order matters here. clip comes before clickable, so the press ripple stays
        // inside the rounded shape. padding comes after clickable, so the vertical padding lies
        // inside the tap area. Without a toggle the header is a plain full-width row.
        var headerModifier: Modifier = Modifier.fillMaxWidth()
        if (onToggle != null) {
            headerModifier = headerModifier
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onToggle)
                .padding(vertical = 4.dp)
        }
        Row(
            modifier = headerModifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(appSurfaceAlt),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = appPrimary,
                )
            }
            // weight(1f) pushes the chevron to the far end of the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            if (onToggle != null) {
                Icon(
                    imageVector = if (expanded) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                    contentDescription = null,
                    tint = appMuted,
                )
            }
        }
        // Content leaves composition once the exit animation ends, so any remembered state inside
        // content is lost while the section is collapsed.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            content()
        }
    }
}

/**
 * Fills the size given by modifier with a placeholder icon, one image or a 2x2 grid, depending on
 * how many thumbnails there are. It sits on a rounded appSurfaceAlt background that shows behind
 * the tiles.
 */
@Composable
internal fun PlaylistCollage(
    thumbnails: List<String>,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(appSurfaceAlt),
    ) {
        when {
            // With no thumbnails, a centered 24dp icon fills the empty square.
            thumbnails.isEmpty() -> {
                Icon(
                    imageVector = Icons.Rounded.MusicNote,
                    contentDescription = null,
                    tint = appPrimary,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                )
            }

            // One to three thumbnails show only the first one, at full size. For example, three
            // thumbnails display thumbnails[0] alone.
            thumbnails.size < 4 -> {
                Artwork(
                    url = thumbnails.first(),
                    modifier = Modifier.fillMaxSize(),
                    cornerRadius = 0.dp,
                )
            }

            else -> {
                // Four or more thumbnails fill a 2x2 grid from indices 0 to 3, and any beyond the
                // fourth are ignored, so six show the first four. Equal weights split both axes in
                // half.
                Column(modifier = Modifier.fillMaxSize()) {
                    Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        Artwork(
                            url = thumbnails[0],
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            cornerRadius = 0.dp,
                        )
                        Artwork(
                            url = thumbnails[1],
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            cornerRadius = 0.dp,
                        )
                    }
                    Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        Artwork(
                            url = thumbnails[2],
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            cornerRadius = 0.dp,
                        )
                        Artwork(
                            url = thumbnails[3],
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            cornerRadius = 0.dp,
                        )
                    }
                }
                // Divider lines between tiles
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(appSurface),
                )
                // These strips are later children of the outer Box, so they are drawn over the
                // images. Centered 1dp strips across the width and the height form the cross
                // between the tiles.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(appSurface),
                )
            }
        }
    }
}

/**
 * A small icon-and-label marker with no background of its own, so it shows on whatever lies behind
 * it. tint colors both the icon and the text.
 */
@Composable
internal fun PlaylistBadge(
    icon: ImageVector,
    label: String,
    tint: Color,
) {
    Row(
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = label,
            tint = tint,
            modifier = Modifier.size(12.dp),
        )
        // The label is kept to one line and ellipsized, so a long approval label cannot wrap
        // inside the card's notice row.
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = tint,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
