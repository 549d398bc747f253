/*
 * Renders an artist profile from the view model's UI state: a loading or error block with a bare
 * back bar, or the scrolling profile once it has loaded. ArtistContent owns the list scroll state
 * and turns it into a single collapseProgress value. The hero uses that value to fade and shrink,
 * while the overlaid top bar uses it to fade in its background and a compact name row. Each
 * section row picks a vertical list or a carousel from its item types. It also keeps its own
 * selected item, which opens a quick-action sheet until that sheet is dismissed.
 */
package app.sydabex.com.feature.artist

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.ArtistProfile
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.ContentCard
import app.sydabex.com.ui.components.ContentListRow
import app.sydabex.com.ui.components.ContentQuickSheet
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.SectionHeader
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft

import java.util.Locale

/**
 * isLoading is checked before error, so a state with both set shows the loading block; retry on
 * the error block calls refresh on the view model.
 */
@Composable
fun ArtistScreen(
    onContentClick: (String, String) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ArtistViewModel = hiltViewModel(),
) {
    // Reading value here recomposes the screen on every new state, and collection pauses while the
    // lifecycle is below STARTED.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    Box(modifier = modifier.fillMaxSize().background(appBackground), contentAlignment = Alignment.TopStart) {
        when {
            state.isLoading -> {
                LoadingBlock(Modifier.fillMaxSize())
                // Placed after the block inside the Box so it draws on top, keeping the back
                // button reachable while nothing else is shown.
                ArtistStaticTopBar(onBack = onBack)
            }
            state.error != null -> {
                ErrorBlock(state.error, Modifier.fillMaxSize(), onRetry = viewModel::refresh)
                ArtistStaticTopBar(onBack = onBack)
            }
            else -> ArtistContent(
                profile = state.artist,
                isFollowBusy = state.isFollowBusy,
                onFollowClick = viewModel::toggleFollow,
                onContentClick = onContentClick,
                onOpenArchive = onOpenArchive,
                onBack = onBack,
            )
        }
    }
}

/**
 * Lays out the hero as the first lazy item and one row per section, then overlays the top bar,
 * which the Box draws above the list because it comes later.
 */
@Composable
fun ArtistContent(
    profile: ArtistProfile,
    isFollowBusy: Boolean,
    onFollowClick: () -> Unit,
    onContentClick: (String, String) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
    onBack: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Converts the hero height to pixels because scroll offsets are in pixels; at density 3 this
    // is 510px, so an offset of 255 gives a progress of 0.5.
    val heroHeightPx = with(LocalDensity.current) { 170.dp.toPx() }
    // 0 while the hero is fully visible, 1 once it has scrolled out of view
    val collapseProgress by remember {
        derivedStateOf {
            // Once the hero item has left the top of the list its offset no longer describes it,
            // so any index past 0 counts as fully collapsed.
            if (listState.firstVisibleItemIndex > 0) 1f
            else (listState.firstVisibleItemScrollOffset / heroHeightPx).coerceIn(0f, 1f)
        }
    }
    // Held here rather than inside the hero item, because lazy items lose remembered state when
    // scrolled out, which would reset the bio each time.
    val bioExpanded = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(top = 56.dp, bottom = 24.dp + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        ) {
            item {
                ArtistHero(
                    profile = profile,
                    collapseProgress = collapseProgress,
                    isFollowBusy = isFollowBusy,
                    onFollowClick = onFollowClick,
                    bioExpanded = bioExpanded.value,
                    onToggleBio = { bioExpanded.value = !bioExpanded.value },
                )
            }
            items(profile.sections) { section ->
                ArtistSectionRow(
                    section = section,
                    artistId = profile.id,
                    onContentClick = onContentClick,
                    onOpenArchive = onOpenArchive,
                )
            }
        }

        // Drawn after the LazyColumn so it sits above scrolled content.
        ArtistTopBar(profile, collapseProgress, onBack)
    }
}

/**
 * Only the artwork and name react to collapseProgress; the follower line, follow button and bio
 * scroll normally.
 */
@Composable
fun ArtistHero(
    profile: ArtistProfile,
    collapseProgress: Float,
    isFollowBusy: Boolean,
    onFollowClick: () -> Unit,
    bioExpanded: Boolean,
    onToggleBio: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            Modifier.graphicsLayer {
                // Fades 1.8 times faster than the collapse, so at progress 0.5 alpha is 0.1 and it
                // is fully transparent from about 0.56 onward; it also rises up to 80px and
                // shrinks to 70%.
                alpha = (1f - collapseProgress * 1.8f).coerceIn(0f, 1f)
                translationY = -collapseProgress * 80f
                scaleX = 1f - collapseProgress * 0.3f
                scaleY = 1f - collapseProgress * 0.3f
            },
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Artwork(profile.imageUrl, Modifier.size(156.dp), 24.dp)
            Text(profile.name, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
        // Zero or negative follower counts hide the line entirely.
        if (profile.followers > 0) {
            // The follower count is passed as the count argument for the placeholder in the text.
            Text(tx("artist.61dc79", "{count} دنبال\u200cکننده", "count" to profile.followers), color = appMuted, style = MaterialTheme.typography.bodyMedium)
        }
        ArtistFollowButton(profile.isFollowed, isFollowBusy, onFollowClick)
        if (profile.bio.isNotBlank()) {
            ArtistBio(profile.bio, bioExpanded, onToggleBio)
        }
    }
}

/**
 * Shows the bio clipped to four lines with an ellipsis, plus a toggle link when clipping actually
 * happened.
 */
@Composable
fun ArtistBio(text: String, expanded: Boolean, onToggle: () -> Unit) {
    // Only offer the toggle when the collapsed text was actually cut off
    val hasOverflow = remember(text) { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text,
            color = appMuted,
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (expanded) Int.MAX_VALUE else 4,
            onTextLayout = { result -> if (!expanded) hasOverflow.value = result.hasVisualOverflow },
        )
        if (hasOverflow.value) {
            Text(
                tx(if (expanded) "artist.6cf95a" else "artist.7c2455", if (expanded) "مشاهده کمتر" else "مشاهده بیشتر"),
                modifier = Modifier.clickable(onClick = onToggle),
                color = appPrimary,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * headerAlpha drives both opacity and a slide: at 0 the row is invisible and 22px lower, and at 1
 * it is opaque and in place.
 */
@Composable
fun ArtistCollapsedHeader(profile: ArtistProfile, headerAlpha: Float) {
    Row(
        Modifier.alpha(headerAlpha).graphicsLayer {
            translationY = (1f - headerAlpha) * 22f
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Artwork(profile.imageUrl, Modifier.size(36.dp), 10.dp)
        Text(
            profile.name,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun ArtistTopBar(profile: ArtistProfile, collapseProgress: Float, onBack: () -> Unit) {
    // Animates the background alpha so the jump to 1 that happens when the hero item leaves the
    // list is smoothed; the collapsed header below still gets the raw progress.
    val headerAlpha by animateFloatAsState(
        targetValue = collapseProgress,
        label = "artist-topbar-bg",
    )
    Row(
        Modifier.fillMaxWidth().background(appBackground.copy(alpha = headerAlpha)).padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        HeaderBackButton(onClick = onBack)
        Spacer(Modifier.width(4.dp))
        ArtistCollapsedHeader(profile, collapseProgress)
    }
}

/**
 * Used while no profile is available, so it has no background or name, just the back button.
 */
@Composable
fun ArtistStaticTopBar(onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        HeaderBackButton(onClick = onBack)
    }
}

/**
 * Each row owns its selection and sheet state; the sheet is composed only while an item is
 * selected, and dismissing it clears the selection.
 */
@Composable
fun ArtistSectionRow(
    section: ContentSection,
    artistId: Long?,
    onContentClick: (String, String) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
) {
    val selected = remember { mutableStateOf<ContentSummary?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The section's own filters take priority; if it has none, the artist id fills both keys, for
    // example 42 gives artist_term_id and artist_id both set to "42". A null id leaves the map
    // empty, which removes the see-all action.
    val archiveFilters = section.filters.ifEmpty {
        buildMap {
            artistId?.let {
                put("artist_term_id", it.toString())
                put("artist_id", it.toString())
            }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        SectionHeader(
            title = section.title,
            actionLabel = if (archiveFilters.isNotEmpty()) tx("artist.07d0da", "مشاهده همه") else "",
            onAction = if (archiveFilters.isNotEmpty()) ({ onOpenArchive(section.copy(filters = archiveFilters)) }) else null,
            modifier = Modifier.padding(horizontal = 20.dp),
        )
        // Sections made only of single tracks are shown as a vertical list, everything else as a carousel
        if (section.items.isNotEmpty() && section.items.all { it.type.lowercase(Locale.ROOT) in SingleTrackTypes }) {
            // This branch needs a non-empty list, because all{} is true for an empty one; empty
            // sections fall through to the LazyRow.
            Column(modifier = Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Only the first five tracks are listed. Each subtitle joins a track label with
                // the subtitle or, if that is blank, the owner name; blank parts are dropped, so a
                // blank subtitle and owner X yields the label, a bullet and X.
                section.items.take(5).forEach { item ->
                ContentListRow(
                    item.title,
                    listOf(tx("artist.e7a923", "تک آهنگ"), item.subtitle.ifBlank { item.ownerName }).filter(String::isNotBlank).joinToString(" • "),
                    item.imageUrl,
                    onClick = { onContentClick(item.type, item.id.toString()) },
                    onMore = { selected.value = item },
                    onLongClick = { selected.value = item },
                    isVip = item.requiresVip,
                )
                }
            }
        } else {
            // In the carousel, a tap on a single-track item opens the quick sheet instead of
            // navigating, while other types navigate directly; a long press always opens the
            // sheet.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
            // The id is the item key, so it must be unique within a section; LazyRow throws on
            // duplicate keys.
            items(section.items, key = { it.id }) { item ->
                ContentCard(
                    item = item,
                    onClick = {
                        if (item.type.lowercase(Locale.ROOT) in SingleTrackTypes) selected.value = item else onContentClick(item.type, item.id.toString())
                    },
                    onLongClick = { selected.value = item },
                )
            }
            }
        }
    }

    // Copied to a local so it can be smart-cast to non-null and so the sheet's callbacks all refer
    // to the same item.
    val selectedItem = selected.value
    if (selectedItem != null) {
        // Artist credits matching the current artist are dropped, while credits with a null id are
        // always kept. Tapping a remaining credit navigates with the type "artist".
        ContentQuickSheet(
            item = selectedItem,
            sheetState = sheetState,
            onDismiss = { selected.value = null },
            onPlay = { onContentClick(selectedItem.type, selectedItem.id.toString()) },
            artists = selectedItem.artistCredits.filterNot { credit -> credit.id != null && credit.id == artistId },
            onArtistClick = { artist -> onContentClick("artist", artist.id.toString()) },
        )
    }
}

/**
 * Item types are lowercased with Locale.ROOT before lookup, so entries here must be lowercase to
 * match.
 */
val SingleTrackTypes = setOf("single", "music", "song")
