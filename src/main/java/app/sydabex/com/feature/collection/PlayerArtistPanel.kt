/*
 * Renders the player's artist panel as one of three things: a loading skeleton, an error block
 * with a retry action, or an artist card followed by horizontal rows of the artist's content
 * sections. PlayerArtistPanel chooses among these from PlayerArtistUiState and passes its
 * callbacks down unchanged, so following, navigation, retrying and playback are all handled by the
 * caller. The card, skeleton card and error block share the same rounded panel surface. Each
 * section row keeps its own long-press selection and opens a quick sheet for that item. A separate
 * extension builds a CollectionDetail seed from a ContentSummary, adding a primary artist entry
 * when an artist id or slug is present.
 */
package app.sydabex.com.feature.collection

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.ArtistProfile
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.ContentCard
import app.sydabex.com.ui.components.ContentQuickSheet
import app.sydabex.com.ui.components.SkeletonBlock
import app.sydabex.com.ui.components.StateBlock
import app.sydabex.com.ui.components.rememberSkeletonShimmer
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.readableContentColor

/**
 * Indexed by decimal digit value 0 to 9; the follower count in PlayerArtistCard swaps each digit
 * character for the entry at that index.
 */
val persianDigitChars = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

/**
 * Draws nothing when the state has no artist id or when both showCard and showSections are false.
 * Otherwise it emits one column whose 18dp spacing also separates the skeleton's children, because
 * PlayerArtistSkeleton has no container of its own. An item whose id equals excludeId is removed
 * from every section before the rows are drawn.
 */
@Composable
fun PlayerArtistPanel(
    state: PlayerArtistUiState,
    palette: ArtworkPalette,
    isFollowed: Boolean,
    onToggleFollow: () -> Unit,
    onOpenArtist: (Long) -> Unit,
    onOpenArchive: (Map<String, String>) -> Unit,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    excludeId: Long? = null,
    showCard: Boolean = true,
    showSections: Boolean = true,
) {
    // The id comes from the state rather than from the loaded artist, so the open-artist callback
    // and the archive filters use this value.
    val artistId = state.artistId ?: return
    if (!showCard && !showSections) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // Order matters: isLoading is checked before hasError, so a state with both flags shows
        // the skeleton. When neither flag is set and artist is null, the column stays empty.
        when {
            state.isLoading -> PlayerArtistSkeleton(palette, showCard = showCard, showSections = showSections)
            state.hasError -> PlayerArtistError(palette, onRetry = onRetry)
            state.artist != null -> {
                val artist = state.artist
                if (showCard) {
                    PlayerArtistCard(
                        artist = artist,
                        palette = palette,
                        isFollowed = isFollowed,
                        onToggleFollow = onToggleFollow,
                        onOpenArtist = { onOpenArtist(artistId) },
                    )
                }
                if (showSections) {
                    // Drops the excluded item, caps each section at 12 items and hides empty sections.
                    val cleaned = remember(artist.sections, excludeId) {
                        // Because of the remember keys, this only runs again when the sections
                        // list or excludeId changes. Example: a 20-item section containing the
                        // excluded id keeps 19 items after filtering and 12 after take. A section
                        // whose only item is the excluded one becomes empty and is dropped.
                        artist.sections
                            .map { section ->
                                section.copy(
                                    items = section.items
                                        .filterNot { item -> excludeId != null && item.id == excludeId }
                                        .take(12),
                                )
                            }
                            .filter { it.items.isNotEmpty() }
                    }
                    // Each remaining section gets its own row, and each row holds its own
                    // selected-item state for the quick sheet.
                    cleaned.forEach { section ->
                        PlayerArtistSectionRow(
                            section = section,
                            artistId = artistId,
                            palette = palette,
                            onOpenArchive = onOpenArchive,
                            onContentClick = onContentClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder shown while the artist panel is loading.
 */
@Composable
fun PlayerArtistSkeleton(
    palette: ArtworkPalette,
    showCard: Boolean,
    showSections: Boolean,
) {
    // The same brush, tinted from the palette's primary text colour, is passed to every
    // placeholder block below.
    val shimmerBrush = rememberSkeletonShimmer(baseColor = palette.textPrimary)
    if (showCard) {
        PlayerPanelSurface(palette = palette) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // The 62dp circle matches the avatar size in PlayerArtistCard. The three bars
                // stand in for the label, the name and the follower line.
                SkeletonBlock(shimmerBrush, Modifier.size(62.dp), shape = CircleShape)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    SkeletonBlock(shimmerBrush, Modifier.width(54.dp).height(10.dp))
                    SkeletonBlock(shimmerBrush, Modifier.width(140.dp).height(15.dp))
                    SkeletonBlock(shimmerBrush, Modifier.width(96.dp).height(11.dp))
                }
            }
        }
    }
    if (showSections) {
        // Two placeholder sections are drawn, regardless of how many sections the artist has. Each
        // has a header with a title bar and a shorter action bar, plus three 152×176dp card
        // blocks.
        repeat(2) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    SkeletonBlock(shimmerBrush, Modifier.size(112.dp, 18.dp))
                    SkeletonBlock(shimmerBrush, Modifier.size(58.dp, 13.dp))
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The count is fixed, so the indexes 0 to 2 are stable keys.
                    items(3, key = { index -> index }) {
                        SkeletonBlock(shimmerBrush, Modifier.width(152.dp).height(176.dp), shape = RoundedCornerShape(26.dp))
                    }
                }
            }
        }
    }
}

/**
 * The bio's expanded flag is keyed by artist.id, so showing a different artist starts with the bio
 * collapsed.
 */
@Composable
fun PlayerArtistCard(
    artist: ArtistProfile,
    palette: ArtworkPalette,
    isFollowed: Boolean,
    onToggleFollow: () -> Unit,
    onOpenArtist: () -> Unit,
) {
    // Bio is shown as plain text: HTML is decoded and whitespace around line breaks is collapsed.
    var bioExpanded by remember(artist.id) { mutableStateOf(false) }
    // A blank bio skips HTML parsing and yields an empty string, which hides the bio block.
    // Example for the regex: "a  \n\t b" becomes "a\nb". Spaces and tabs around each newline are
    // removed, but the newline itself is kept.
    val bio = remember(artist.bio) {
        if (artist.bio.isBlank()) "" else Html.fromHtml(artist.bio, Html.FROM_HTML_MODE_LEGACY).toString()
            .replace(Regex("[ \\t]*\\n[ \\t]*"), "\n")
            .trim()
    }
    PlayerPanelSurface(palette = palette) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The whole header row, including the avatar, name and follower text, opens the artist
            // on tap. The follow pill inside it has its own click handler.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onOpenArtist),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Artwork(
                    url = artist.imageUrl,
                    modifier = Modifier.size(62.dp),
                    cornerRadius = 31.dp,
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    Text(
                        text = tx("player.fa7d27", "\u0647\u0646\u0631\u0645\u0646\u062f"),
                        color = palette.textSecondary,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = artist.name,
                        color = palette.textPrimary,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // A follower count of zero hides the line. Example: 1200 becomes "1200", and
                    // each character is replaced by persianDigitChars at index 1, 2, 0 and 0.
                    // Character.digit returns -1 for a non-digit, and such characters are kept
                    // unchanged.
                    if (artist.followers > 0) {
                        val followerCount = artist.followers.toString().map { char ->
                            Character.digit(char, 10).let { digit ->
                                if (digit >= 0) persianDigitChars[digit] else char
                            }
                        }.joinToString("")
                        // The converted number is passed to tx as the "count" argument, alongside
                        // the {count} placeholder in the fallback text.
                        Text(
                            text = tx("player.61dc79", "{count} \u062f\u0646\u0628\u0627\u0644\u200c\u06a9\u0646\u0646\u062f\u0647", "count" to followerCount),
                            color = palette.textSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                PlayerFollowPill(
                    isFollowed = isFollowed,
                    palette = palette,
                    onToggleFollow = onToggleFollow,
                )
            }

            // The bio block only appears when decoding and trimming leave visible text.
            if (bio.isNotBlank()) {
                PlayerArtistBio(
                    text = bio,
                    palette = palette,
                    expanded = bioExpanded,
                    onToggleExpanded = { bioExpanded = !bioExpanded },
                )
            }
        }
    }
}

/**
 * The more/less toggle appears only after text layout reports that the collapsed text overflows
 * three lines. hasOverflow is updated only while collapsed, so expanding keeps the toggle visible
 * for collapsing again. Because the state is keyed by text, a new bio resets it. On first
 * composition no toggle is shown until the layout callback sets the flag and triggers
 * recomposition.
 */
@Composable
fun PlayerArtistBio(
    text: String,
    palette: ArtworkPalette,
    expanded: Boolean,
    onToggleExpanded: () -> Unit,
) {
    var hasOverflow by remember(text) { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = text,
            color = palette.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = if (expanded) Int.MAX_VALUE else 3,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { layout ->
                if (!expanded) hasOverflow = layout.hasVisualOverflow
            },
        )
        if (hasOverflow) {
            // The label switches with the expanded flag, and each state uses its own tx key.
            Text(
                text = if (expanded) tx("player.6cf95a", "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0645\u062a\u0631") else tx("player.7c2455", "\u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u06cc\u0634\u062a\u0631"),
                modifier = Modifier.clickable(onClick = onToggleExpanded),
                color = palette.accentStrong,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
fun PlayerFollowPill(
    isFollowed: Boolean,
    palette: ArtworkPalette,
    onToggleFollow: () -> Unit,
) {
    // Filled accent pill when not followed, bordered ghost pill when followed.
    val filledBackground = palette.accentStrong
    // When followed, the pill is transparent and uses the primary text colour. When not followed,
    // the icon and text colour is computed by readableContentColor from the accent background they
    // sit on.
    val contentColor = if (isFollowed) palette.textPrimary else readableContentColor(filledBackground)
    Surface(
        modifier = Modifier.clickable(onClick = onToggleFollow),
        shape = RoundedCornerShape(999.dp),
        color = if (isFollowed) Color.Transparent else filledBackground,
        border = BorderStroke(1.dp, if (isFollowed) palette.textSecondary.copy(alpha = 0.55f) else Color.Transparent),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Icon(
                imageVector = if (isFollowed) Icons.Rounded.Check else Icons.Rounded.PersonAdd,
                contentDescription = null,
                tint = contentColor,
                modifier = Modifier.size(15.dp),
            )
            Text(
                text = tx(if (isFollowed) "player.cf3cc5" else "player.f199d1", if (isFollowed) "\u062f\u0646\u0628\u0627\u0644 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u062f" else "\u062f\u0646\u0628\u0627\u0644 \u06a9\u0631\u062f\u0646"),
                color = contentColor,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerArtistSectionRow(
    section: ContentSection,
    artistId: Long,
    palette: ArtworkPalette,
    onOpenArchive: (Map<String, String>) -> Unit,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
) {
    // Null means the quick sheet is closed. A long press sets it and dismissing the sheet clears
    // it; playing from the sheet does not clear it.
    var selected by remember { mutableStateOf<ContentSummary?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // If the section supplies no filters, the archive is opened with the same artist id under two
    // keys. Example: artistId 42 gives {"artist_term_id": "42", "artist_id": "42"}.
    val archiveFilters = section.filters.ifEmpty {
        mapOf(
            "artist_term_id" to artistId.toString(),
            "artist_id" to artistId.toString(),
        )
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = section.title,
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = tx("player.07d0da", "مشاهده همه"),
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .clickable { onOpenArchive(archiveFilters) }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = palette.textSecondary,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
            )
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are keyed by id, so ids must be unique within a section because LazyRow
            // rejects duplicate keys. A tap passes the whole section list, already filtered and
            // capped at 12 items, along with the tapped item.
            items(section.items, key = { it.id }) { item ->
                ContentCard(
                    item = item,
                    onClick = { onContentClick(item, section.items) },
                    onLongClick = { selected = item },
                )
            }
        }
    }

    // The sheet's artist list omits the artist this panel is showing. Tapping an artist there goes
    // through onContentClick with an empty list instead of a dedicated artist callback.
    selected?.let { item ->
        ContentQuickSheet(
            item = item,
            sheetState = sheetState,
            onDismiss = { selected = null },
            onPlay = { onContentClick(item, section.items) },
            artists = item.artistCredits.filterNot { it.id == artistId },
            onArtistClick = { artist -> onContentClick(artist, emptyList()) },
        )
    }
}

@Composable
fun PlayerArtistError(
    palette: ArtworkPalette,
    onRetry: () -> Unit,
) {
    // Wrapping the block in the shared surface gives the error the same panel look as the artist
    // card.
    PlayerPanelSurface(palette = palette) {
        StateBlock(
            palette = palette,
            text = tx("players__artist_load_failed", "خطا در دریافت اطلاعات هنرمند."),
            actionLabel = tx("common__button_again", "دوباره"),
            onAction = onRetry,
        )
    }
}

@Composable
fun PlayerPanelSurface(
    palette: ArtworkPalette,
    content: @Composable () -> Unit,
) {
    // Supplies the shared panel look: full width, 22dp corners, the palette line colour at 22%
    // alpha and a faint white 1dp border.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = palette.line.copy(alpha = 0.22f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)),
        content = content,
    )
}

/**
 * Builds a placeholder [CollectionDetail] from a summary; the primary artist is taken from the
 * summary's artist id, its first artist id, or its artist slug.
 */
fun ContentSummary.toCollectionDetailSeed(): CollectionDetail {
    // artistId is used only when it is positive; otherwise the first entry of artistIds is used,
    // and the result is null when that list is empty. Example: artistId 0 with artistIds [7, 9]
    // gives 7.
    val primaryId = artistId?.takeIf { it > 0L } ?: artistIds.firstOrNull()
    // The primary entry is built when there is either an id or a non-blank slug; with only a slug
    // its id is 0. Its title falls back to a localized label when the subtitle is blank.
    val primary = if (primaryId != null || artistSlug.isNotBlank()) ContentSummary(
        id = primaryId ?: 0L,
        title = subtitle.ifBlank { tx("collection.fa7d27", "هنرمند") },
        imageUrl = artistImageUrl,
        type = "artist",
        artistSlug = artistSlug,
    ) else null
    // The summary's subtitle fills artistNames here, and it also serves as the primary artist's
    // title above.
    return CollectionDetail(
        id = id,
        title = title,
        artistNames = subtitle,
        description = description,
        artworkUrl = imageUrl,
        type = type,
        artistIds = artistIds,
        artist = primary,
        tracks = collectionTracks,
        ownerName = ownerName,
        ownerAvatarUrl = ownerAvatarUrl,
        ownerId = ownerId,
        playlistCollage = playlistCollage,
        playlistCoverImage = playlistCoverImage,
        isOfficial = isOfficial,
        playlistFollow = playlistFollow,
    )
}
