/*
 * Renders the detail screen for an album, playlist or podcast. It draws a gradient backdrop tinted
 * from the hero artwork, then a scrolling list with a top bar, a hero block, an ad banner and one
 * row per track. On top of that it can show a collection options sheet, a download-all dialog and
 * a per-track options sheet. CollectionScreen collects the view model UI state, the player
 * snapshot and the liked ids, attaches finished downloads to tracks, and works out the hero
 * artwork and palette. It then passes data and callbacks down to the smaller composables. Playback
 * and download requests leave through the caller's lambdas, while favorites, follows and playlist
 * removal go to the view model.
 */
package app.sydabex.com.feature.collection

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkAdd
import androidx.compose.material.icons.outlined.BookmarkAdded
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.ads.AdBanner
import app.sydabex.com.core.ads.rememberAdPlacement
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.ui.components.artistCreditsFrom
import app.sydabex.com.ui.components.isOpenable
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.BackTitleTopBar
import app.sydabex.com.ui.components.ContentOptionsSheet
import app.sydabex.com.ui.components.DownloadActionButton
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.PlaylistCollage
import app.sydabex.com.ui.components.rememberArtistPicker
import app.sydabex.com.ui.haptics.AppHapticStyle
import app.sydabex.com.ui.haptics.rememberAppHaptics
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.animated
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.blend
import app.sydabex.com.ui.theme.contrastRatio
import app.sydabex.com.ui.theme.readableContentColor
import app.sydabex.com.ui.theme.rememberArtworkPalette

/**
 * Download statuses for which a track row shows the progress ring instead of the plain download
 * action. Any other status, including "completed", falls back to the action button.
 * DownloadProgressButton shows "paused" and "failed" with the same resume icon.
 */
val DOWNLOAD_ACTIVE_STATUSES = setOf("downloading", "queued", "paused", "failed")

/**
 * The loading and error placeholders replace the whole screen only while no collection has
 * arrived, marked by detail id 0. After that, a reload or an error keeps the loaded content on
 * screen. onPlayCollection receives the collection, the tracks with local paths attached, the
 * start index and the hero artwork URL.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionScreen(
    playerController: PlayerController,
    onContentClick: (ContentSummary) -> Unit,
    onPlayCollection: (CollectionDetail, List<CollectionTrack>, Int, String) -> Unit,
    onDownloadTrack: (CollectionTrack, CollectionDetail, List<CollectionTrack>) -> Unit,
    onDownloadAll: (CollectionDetail, List<CollectionTrack>) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onOpenOwner: ((Long) -> Unit)?,
    followEnabled: Boolean,
    onFollowChanged: (() -> Unit)?,
    viewModel: CollectionViewModel = hiltViewModel()
) {
    // The lifecycle-aware collection stops reading these flows while the screen is below the
    // started state, so a hidden screen does not recompose.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snapshot by playerController.snapshot.collectAsStateWithLifecycle()
    val likedIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    // The selector picks the trackList placement for the single banner shown between the hero and
    // the tracks.
    val placement = rememberAdPlacement { it.trackList }
    val context = LocalContext.current
    val view = LocalView.current
    val backgroundColor = appBackground
    // A luminance above 0.5 counts as a light background. This flag sets the status bar icon style
    // and decides whether the artwork palette is rebuilt for contrast.
    val isLightBackground = backgroundColor.luminance() > 0.5f
    val textColor = appText
    val mutedColor = appMuted
    if (!view.isInEditMode) {
        // Status bar icons follow the screen background brightness.
        DisposableEffect(view, isLightBackground) {
            // The cast gives null when the view's context is not an Activity. In that case every
            // later step is skipped and nothing needs restoring.
            val window = (view.context as? Activity)?.window
            val insetsController = window?.let { WindowCompat.getInsetsController(it, view) }
            // The earlier appearance is kept so that onDispose can put it back. That happens both
            // when the screen leaves and when the key changes, which restarts the effect.
            val previous = insetsController?.isAppearanceLightStatusBars
            insetsController?.isAppearanceLightStatusBars = isLightBackground
            onDispose {
                if (previous != null) insetsController?.isAppearanceLightStatusBars = previous
            }
        }
    }
    // A full-screen spinner is shown only on the first load. A refresh with a detail already
    // present keeps the list visible.
    if (uiState.isLoading && uiState.detail.id == 0L) {
        LoadingBlock(modifier)
        return
    }
    // The same first-load guard applies to errors, and the error block's retry calls refresh on
    // the view model.
    if (uiState.error != null && uiState.detail.id == 0L) {
        ErrorBlock(uiState.error.orEmpty(), modifier, viewModel::refresh)
        return
    }

    val detail = uiState.detail
    val downloads = uiState.downloads
    // Attach the local file of a finished download to each track.
    val tracks = remember(detail, downloads) {
        // Downloads are keyed by download URL, or by stream URL when the download URL is blank. A
        // blank stored path becomes null, so the track is not treated as local. The list is
        // rebuilt only when the detail or the download map changes.
        detail.tracks.map { track ->
            val localPath = uiState.downloads[track.downloadUrl.ifBlank { track.streamUrl }]
                ?.localPath
                ?.takeIf { it.isNotBlank() }
            track.copy(localPath = localPath)
        }
    }
    val title = detail.title
    // The player counts as playing this collection when its source title equals this title and its
    // queue is non-empty. The match uses the title alone, not an id.
    val isCurrentCollection = snapshot.sourceTitle == title && snapshot.queue.isNotEmpty()
    // The player's index is applied to this screen's list, so the result is meaningful only while
    // isCurrentCollection is true. An out-of-range index gives null.
    val currentTrack = tracks.getOrNull(snapshot.currentIndex)
    // For a playlist that is playing, the current track's non-blank artwork comes first. After
    // that comes the collection artwork, then the first collage image, then an empty string.
    // Example: a playing playlist with blank artwork and collage [a, b], on a track with blank
    // artwork, gives a.
    val heroArtwork = remember(detail, currentTrack, isCurrentCollection) {
        if (detail.type == "playlist" && isCurrentCollection) {
            currentTrack?.artworkUrl?.takeIf { it.isNotBlank() }
                ?: detail.artworkUrl.ifBlank { detail.playlistCollage.firstOrNull() ?: "" }
        } else {
            detail.artworkUrl.ifBlank { detail.playlistCollage.firstOrNull() ?: "" }
        }
    }
    // The palette is taken from whichever hero artwork was chosen, so it changes as a playing
    // playlist moves between tracks with their own artwork.
    val artworkPalette by rememberArtworkPalette(heroArtwork)
    // On a dark background the extracted palette is used unchanged. On a light one a new palette
    // is built from its opaque accent. The later slots are the accent blended toward the
    // background at weights 0.52, 0.74, 0.82 and 0.9, an accent and text mix at 0.42 alpha, and
    // then the theme text and muted colors.
    val palette = remember(artworkPalette, isLightBackground, backgroundColor, textColor, mutedColor) {
        if (isLightBackground) {
            // Darken the accent until it reaches a readable contrast on the light background.
            val accent = artworkPalette.accent.copy(alpha = 1f)
            // The strong accent starts 0.08 toward black and then moves another 0.14 toward black
            // on each pass while its contrast with the background stays below 3:1. steps++ < 10
            // allows at most ten extra blends, so the result can still be under 3:1 when the cap
            // is hit.
            var accentStrong = blend(accent, Color.Black, 0.08f)
            var steps = 0
            while (contrastRatio(accentStrong, backgroundColor) < 3f && steps++ < 10) {
                accentStrong = blend(accentStrong, Color.Black, 0.14f)
            }
            ArtworkPalette(
                artworkPalette.accent,
                accentStrong,
                blend(accent, backgroundColor, 0.52f),
                blend(accent, backgroundColor, 0.74f),
                blend(accent, backgroundColor, 0.82f),
                blend(accent, backgroundColor, 0.9f),
                blend(accent, textColor, 0.3f).copy(alpha = 0.42f),
                textColor,
                mutedColor
            )
        } else {
            artworkPalette
        }
    }
    // Every colored element below uses this animated palette rather than the raw one.
    val animatedPalette = palette.animated()
    // This is the id of the player's current queue entry, whatever the source. A row is marked
    // active when its track id matches, even if another collection is playing.
    val currentQueueId = snapshot.queue.getOrNull(snapshot.currentIndex)?.id
    // These are three independent overlay flags: the collection sheet, the download-all dialog,
    // and the track whose sheet is open, where null means closed. The dialog is opened from the
    // collection sheet without closing it first.
    val showOptions = remember { mutableStateOf(false) }
    val showDownloadAll = remember { mutableStateOf(false) }
    val selectedTrack = remember { mutableStateOf<CollectionTrack?>(null) }
    // One sheet state that skips the half-expanded stop is shared by both options sheets.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The picker is called with a credit list from the hero owner row and from each track row. Its
    // selection callback forwards the chosen summary to onContentClick.
    val artistPicker = rememberArtistPicker(
        { summary: ContentSummary -> onContentClick(summary) },
        appSurface,
        appText,
        appMuted
    )
    // The status bar height is used to pull the backdrop up so its gradient also covers the area
    // under the status bar.
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // The follow state is kept only when the caller enables following, the collection is a
    // playlist that can be followed, it is not the user's own playlist and the view model marks
    // the state fresh. Otherwise null hides the follow button, the follower count and the sheet's
    // follow toggle together.
    val followState = detail.playlistFollow?.takeIf {
        followEnabled && detail.type == "playlist" && it.canFollow &&
            !uiState.isOwnPlaylist && uiState.isFollowStateFresh
    }
    // A playlist with a positive owner id sends owner taps to onOpenOwner before any artist
    // credits are considered.
    val hasOwner = detail.type == "playlist" && detail.ownerId > 0L

    Box(modifier = modifier.fillMaxSize()) {
        // The backdrop fills the screen behind the list, shifted up by the status bar height. Its
        // gradient runs from the palette glows down to the plain background.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset(y = -statusBarTop)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            animatedPalette.topGlow.copy(alpha = 0.96f),
                            animatedPalette.deepGlow.copy(alpha = 0.98f),
                            blend(animatedPalette.containerEnd, backgroundColor, 0.3f),
                            backgroundColor
                        )
                    )
                )
        )
        // The bottom padding adds LocalBottomChromeInset plus 50dp, so the last track can scroll
        // clear of whatever bottom chrome the host draws.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 4.dp,
                end = 20.dp,
                bottom = LocalBottomChromeInset.current + 50.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The top bar shows the collection type label, not its title.
            item {
                SimpleTopBar(title = typeLabel(detail), palette = animatedPalette, onBack = onBack)
            }
            item {
                CollectionHero(
                    detail = detail,
                    palette = animatedPalette,
                    playableTrackCount = tracks.size,
                    sourceArtwork = heroArtwork,
                    isPlaying = isCurrentCollection && snapshot.isPlaying,
                    onOwnerClick = {
                        val artist = detail.artist
                        when {
                            // Owner taps are handled in order: the playlist owner first, then the
                            // picker when there are two or more credits, then the single artist.
                            // With none of these, or with a null onOpenOwner for an owned
                            // playlist, the tap does nothing.
                            hasOwner -> onOpenOwner?.invoke(detail.ownerId)
                            detail.artistCredits.size > 1 -> artistPicker(detail.artistCredits)
                            artist != null -> onContentClick(artist)
                        }
                    },
                    onTitleClick = { showOptions.value = true },
                    onPlay = {
                        if (isCurrentCollection) {
                            // When this collection is already playing, the button only toggles
                            // play and pause and never restarts from the first track.
                            playerController.togglePlayback()
                        } else {
                            // Otherwise the whole list is handed over, starting at index 0, with
                            // the hero artwork.
                            onPlayCollection(detail, tracks, 0, heroArtwork)
                        }
                    },
                    onMoreClick = { showOptions.value = true },
                    followState = followState,
                    followerCount = followState?.followersCount,
                    isFollowBusy = uiState.isFollowBusy,
                    onFollowClick = {
                        viewModel.toggleFollow { onFollowChanged?.invoke() }
                    }
                )
            }
            item {
                AdBanner(placement)
            }
            // Lazy list keys must be unique, and a track id can appear twice in one collection, so
            // the key uses the playlist item id when present, else the index with the track id.
            itemsIndexed(
                tracks,
                key = { index, track -> track.playlistItemId?.let { "item:$it" } ?: "$index:${track.id}" }
            ) { index, track ->
                val download = uiState.downloads[track.downloadUrl.ifBlank { track.streamUrl }]
                    ?.takeIf { it.status in DOWNLOAD_ACTIVE_STATUSES }
                // A row gets a download only when its status is active, so a completed or missing
                // download shows the action button. isCurrent needs both this collection playing
                // and a matching index, while isActive compares ids only.
                TrackRow(
                    track = track,
                    isCurrent = isCurrentCollection && index == snapshot.currentIndex,
                    palette = animatedPalette,
                    download = download,
                    locked = track.requiresVip,
                    isActive = track.id == currentQueueId,
                    onClick = { onPlayCollection(detail, tracks, index, heroArtwork) },
                    onOpenActions = { selectedTrack.value = track },
                    onLongClick = { selectedTrack.value = track },
                    onArtistMenuClick = { artistPicker(track.artistCredits) },
                    onDownload = { onDownloadTrack(track, detail, tracks) }
                )
            }
        }
    }

    // Read both by the collection sheet's artist link and by the track sheet's fallback artist
    // link.
    val artist = detail.artist
    if (showOptions.value) {
        // The sheet title falls back to the type label. The subtitle tries the artist names, then
        // the owner name, then the type label.
        val sheetTitle = title.ifBlank { typeLabel(detail) }
        val sheetSubtitle = detail.artistNames.ifBlank { detail.ownerName.ifBlank { typeLabel(detail) } }
        val sheetArtwork = heroArtwork.ifBlank { detail.artworkUrl }
        // Collection likes are looked up by the collection id as a string, which is the same key
        // passed to toggleFavorite below.
        val isLiked = likedIds.contains(detail.id.toString())
        // The follow toggle in the sheet exists only when the hero shows a follow button. Both
        // hand `onFollowChanged` to the view model, which calls it when sign-in is needed.
        val onToggleFollow: (() -> Unit)? = if (followState == null) {
            null
        } else {
            {
                viewModel.toggleFollow { onFollowChanged?.invoke() }
            }
        }
        // This stays false whenever the follow button is hidden, because followState is null then.
        val isFollowed = followState != null && followState.isFollowed
        val onArtistClick: (() -> Unit)? = if (artist == null) null else {
            { onContentClick(artist) }
        }
        // The arguments are positional and must follow ContentOptionsSheet's parameter order.
        // Download opens the confirm dialog instead of downloading, share sends the title as plain
        // text through the system chooser, and queueing enqueues every track in list order.
        ContentOptionsSheet(
            sheetTitle,
            sheetSubtitle,
            sheetArtwork,
            isLiked,
            sheetState,
            { showOptions.value = false },
            { viewModel.toggleFavorite(detail.id, detail.id.toString()) },
            { showDownloadAll.value = true },
            {
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, detail.title),
                        null
                    )
                )
            },
            null,
            null,
            null,
            onArtistClick,
            detail.artistCredits,
            { summary: ContentSummary -> onContentClick(summary) },
            { tracks.forEach(playerController::enqueue) },
            !hasOwner,
            onToggleFollow,
            isFollowed,
            appSurface,
            appText,
            appMuted
        )
    }

    // The dialog counts and downloads only tracks whose status is not "completed". A track with no
    // download record counts as pending. Example: 10 tracks with 3 completed puts 7 in the title
    // and passes 7 to onDownloadAll.
    if (showDownloadAll.value) {
        val pendingTracks = tracks.filter { track ->
            uiState.downloads[track.downloadUrl.ifBlank { track.streamUrl }]?.status != "completed"
        }
        // Confirm hands the pending list to the caller and closes the dialog. The title reuses the
        // hero's type and count template.
        AlertDialog(
            onDismissRequest = { showDownloadAll.value = false },
            confirmButton = {
                TextButton(onClick = {
                    onDownloadAll(detail, pendingTracks)
                    showDownloadAll.value = false
                }) {
                    Icon(Icons.Outlined.Download, contentDescription = null)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDownloadAll.value = false }) {
                    Icon(Icons.Outlined.Close, contentDescription = null)
                }
            },
            icon = { Icon(Icons.Outlined.Download, contentDescription = null) },
            title = {
                Text(
                    tx(
                        "collection.f1efd0",
                        "{type} . {count} قطعه",
                        "type" to typeLabel(detail),
                        "count" to pendingTracks.size
                    )
                )
            },
            containerColor = appSurface,
            titleContentColor = appText,
            textContentColor = appMuted
        )
    }

    // The track sheet is open while a track is selected. Dismissing it sets the selection back to
    // null.
    val track = selectedTrack.value
    if (track != null) {
        // A completed download makes onDownload null below, which removes the sheet's download
        // action.
        val downloaded = uiState.downloads[track.downloadUrl.ifBlank { track.streamUrl }]?.status == "completed"
        // When the track has no credits of its own, they are built from its artist name and id
        // strings. The result is remembered per track.
        val credits = remember(track) {
            track.artistCredits.ifEmpty { artistCreditsFrom(track.artistNames, track.artistIds) }
        }
        // The subtitle falls back to the collection title, then to a fixed literal.
        val subtitle = track.artistNames.ifBlank { title.ifBlank { "Tunora" } }
        val artwork = track.artworkUrl.ifBlank { detail.artworkUrl }
        // Track likes are looked up by track id. Toggling passes the track's source post id
        // together with that id.
        val isLiked = likedIds.contains(track.id)
        val onDownload: (() -> Unit)? = if (downloaded) null else {
            { onDownloadTrack(track, detail, tracks) }
        }
        // Removal is offered only in the user's own playlist and only for a track with a playlist
        // item id, which names the entry to remove.
        val onRemove: (() -> Unit)? = if (uiState.isOwnPlaylist && track.playlistItemId != null) {
            { viewModel.removeFromPlaylist(track.playlistItemId, detail.id, track) }
        } else {
            null
        }
        // The single-artist link appears only when there are no credits. With credits, the sheet
        // gets the credit list instead.
        val onArtistClick: (() -> Unit)? = if (credits.isEmpty() && artist != null) {
            { onContentClick(artist) }
        } else {
            null
        }
        // The track sheet reuses the shared sheet state. Queueing adds only this track, and the
        // follow options are switched off.
        ContentOptionsSheet(
            track.title,
            subtitle,
            artwork,
            isLiked,
            sheetState,
            { selectedTrack.value = null },
            { viewModel.toggleFavorite(track.sourcePostId, track.id) },
            onDownload,
            {
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, track.title),
                        null
                    )
                )
            },
            null,
            onRemove,
            null,
            onArtistClick,
            credits,
            { summary: ContentSummary -> onContentClick(summary) },
            { playerController.enqueue(track) },
            false,
            null,
            false,
            appSurface,
            appText,
            appMuted
        )
    }
}

/**
 * A plain 28dp tap target with centered content and no drawn background. It serves as the hero's
 * more button and as each row's artist menu.
 */
@Composable
fun GhostCircleButton(
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val tapIconSize = 28.dp
    Box(
        modifier = Modifier
            .size(tapIconSize)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
/**
 * Forces right-to-left layout around the back-and-title bar, whatever the app's layout direction.
 */
@Composable
fun SimpleTopBar(
    title: String,
    palette: ArtworkPalette,
    onBack: () -> Unit
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        BackTitleTopBar(
            title = title,
            onBack = onBack
        )
    }
}
/**
 * Stacks the artwork, the title, the owner row, a type and track-count line, and a row of play,
 * more and optional follow buttons. The title and the more button both run caller lambdas, which
 * open the options sheet. The count shown is playableTrackCount, which the caller sets to the full
 * track list size.
 */
@Composable
fun CollectionHero(
    detail: CollectionDetail,
    palette: ArtworkPalette,
    playableTrackCount: Int,
    sourceArtwork: String,
    isPlaying: Boolean,
    onOwnerClick: () -> Unit,
    onTitleClick: () -> Unit,
    onPlay: () -> Unit,
    onMoreClick: () -> Unit,
    followState: PlaylistFollowState?,
    followerCount: Int?,
    isFollowBusy: Boolean,
    onFollowClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeroArtwork(
            detail = detail,
            sourceArtwork = sourceArtwork,
            modifier = Modifier.size(302.dp)
        )
        // Right-to-left layout makes the full-width title start from the right edge.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Text(
                text = detail.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onTitleClick),
                color = palette.textPrimary,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        ArtistOwnerRow(detail, palette, onOwnerClick)
        val collectionLabel = typeLabel(detail)
        val baseHero = tx("collection.f1efd0", "{type} . {count} قطعه", "type" to collectionLabel, "count" to playableTrackCount)
        // The follower suffix is appended only when a count is given. The caller passes one only
        // while the follow button is shown.
        val heroText = buildString {
            append(baseHero)
            if (followerCount != null) {
                append(tx("collection.331101", " . {followers_count} دنبال کننده", "followers_count" to followerCount))
            }
        }
        // This line sits outside any right-to-left provider, so it sets right alignment itself to
        // match the title.
        Text(
            text = heroText,
            modifier = Modifier.fillMaxWidth(),
            color = palette.textSecondary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium
        )
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                SolidPlayButton(palette, isPlaying, onPlay)
                GhostCircleButton(onClick = onMoreClick) {
                    Icon(Icons.Outlined.MoreVert, contentDescription = null, tint = palette.textPrimary)
                }
                // The weighted spacer pushes the follow button to the far end of the row, which is
                // the left edge under right-to-left layout.
                Spacer(Modifier.weight(1f))
                if (followState != null) {
                    FollowPlaylistButton(followState, isFollowBusy, palette, onFollowClick)
                }
            }
        }
    }
}
/**
 * Shows an avatar circle, a display name and a label for one or several artists. The avatar
 * prefers a non-blank artist image, else the owner avatar, and stays an empty tinted circle when
 * both are blank. The label counts only openable credits, while the caller's picker check counts
 * all credits.
 */
@Composable
fun ArtistOwnerRow(
    detail: CollectionDetail,
    palette: ArtworkPalette,
    onOwnerClick: () -> Unit
) {
    val artistImage = detail.artist?.imageUrl?.takeIf(String::isNotBlank) ?: detail.ownerAvatarUrl
    // The name tries the artist names, then the owner name, then a fixed literal.
    val displayName = detail.artistNames.ifBlank { detail.ownerName.ifBlank { "Tunora" } }
    val artistCredits = remember(detail.artistCredits) { detail.artistCredits.filter(ArtistCredit::isOpenable) }
    val multiple = artistCredits.size > 1
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(palette.line.copy(alpha = 0.3f)),
                contentAlignment = Alignment.Center
            ) {
                if (!artistImage.isNullOrBlank()) {
                    Artwork(artistImage, Modifier.fillMaxSize(), 14.dp)
                }
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onOwnerClick),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    text = displayName,
                    color = palette.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = if (multiple) tx("collection.003f39", "چند هنرمند") else tx("collection.769a8c", "هنرمند"),
                    color = palette.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}
/**
 * A pill button whose label, icon, fill and border all switch on isFollowed. When followed it has
 * a tinted fill and an invisible border; when not, it is transparent with a 0.35 alpha border.
 * Clicks are ignored while isBusy. The haptic style is chosen from the state before the click, so
 * unfollowing plays the cancel style.
 */
@Composable
fun FollowPlaylistButton(
    state: PlaylistFollowState,
    isBusy: Boolean,
    palette: ArtworkPalette,
    onClick: () -> Unit
) {
    val label = if (state.isFollowed) {
        tx("collection.d90652", "دنبال شده")
    } else {
        tx("collection.f199d1", "دنبال کردن")
    }
    val icon = if (state.isFollowed) Icons.Outlined.BookmarkAdded else Icons.Outlined.BookmarkAdd
    val haptics = rememberAppHaptics()
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(
                color = if (state.isFollowed) {
                    palette.textPrimary.copy(alpha = 0.14f)
                } else {
                    Color.Transparent
                }
            )
            .border(
                width = 1.dp,
                color = palette.textPrimary.copy(alpha = if (state.isFollowed) 0f else 0.35f),
                shape = RoundedCornerShape(999.dp)
            )
            .clickable(
                enabled = !isBusy,
                onClick = {
                    haptics.perform(if (state.isFollowed) AppHapticStyle.Cancel else AppHapticStyle.Success)
                    onClick()
                }
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = palette.textPrimary
        )
        Text(
            text = label,
            color = palette.textPrimary,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
/**
 * A 52dp circle with a shadow tinted by accentStrong and a gradient from accentStrong to a blend
 * 0.32 toward black. The icon tint comes from readableContentColor at 0.16 toward black, between
 * the gradient's two ends. The description follows isPlaying.
 */
@Composable
fun SolidPlayButton(palette: ArtworkPalette, isPlaying: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(52.dp)
            .shadow(
                elevation = 10.dp,
                shape = CircleShape,
                ambientColor = palette.accentStrong,
                spotColor = palette.accentStrong
            )
            .clip(CircleShape)
            .background(
                Brush.linearGradient(
                    listOf(
                        palette.accentStrong,
                        blend(palette.accentStrong, Color.Black, 0.32f)
                    )
                )
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        val icon = if (isPlaying) Icons.Outlined.Pause else Icons.Outlined.PlayArrow
        val description = if (isPlaying) {
            tx("collection.6836d2", "توقف")
        } else {
            tx("collection.7083cf", "پخش")
        }
        Icon(
            imageVector = icon,
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = readableContentColor(blend(palette.accentStrong, Color.Black, 0.16f))
        )
    }
}
/**
 * A rounded pill with an icon and a label. It is clipped before clickable so the tap area and its
 * feedback follow the rounded shape.
 */
@Composable
fun GhostTextButton(
    label: String,
    icon: ImageVector,
    palette: ArtworkPalette,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = palette.textPrimary)
        Text(text = label, color = palette.textPrimary, style = MaterialTheme.typography.labelLarge)
    }
}
/**
 * A tap calls onClick, which plays from this row, and a long press opens the track sheet. Under
 * right-to-left layout the row reads from the right: artist menu, title and artists, download
 * control, then more. The title takes the accent color when the row is active or current.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrackRow(
    track: CollectionTrack,
    isCurrent: Boolean,
    palette: ArtworkPalette,
    download: DownloadItem?,
    locked: Boolean,
    isActive: Boolean,
    onClick: () -> Unit,
    onOpenActions: () -> Unit,
    onLongClick: () -> Unit,
    onArtistMenuClick: () -> Unit,
    onDownload: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                enabled = true,
                onClickLabel = tx("collection.a48356", "گزینه‌های ترک"),
                onClick = onClick,
                onLongClick = onLongClick
            )
            .padding(vertical = 4.dp)
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The artist menu runs the caller's picker with this track's credits.
                GhostCircleButton(onClick = onArtistMenuClick) {
                    Icon(
                        imageVector = Icons.Outlined.MoreVert,
                        contentDescription = tx("card.9151ac", "منوی هنرمندها"),
                        modifier = Modifier.size(18.dp),
                        tint = palette.textPrimary
                    )
                }
                Spacer(Modifier.width(10.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Text(
                        text = track.title,
                        color = if (isActive || isCurrent) palette.accent else palette.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = track.artistNames,
                        color = palette.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(Modifier.width(6.dp))
                // Tapping the progress ring opens the track sheet instead of pausing. Its play or
                // pause icon only shows the state. Without an active download the standard button
                // is shown, with locked set for VIP tracks.
                if (download != null) {
                    DownloadProgressButton(
                        download = download,
                        palette = palette,
                        onClick = onOpenActions
                    )
                } else {
                    DownloadActionButton(
                        url = track.downloadUrl,
                        locked = locked,
                        tint = palette.textPrimary,
                        onDownload = onDownload
                    )
                }
                IconButton(onClick = onOpenActions) {
                    val iconDescription = tx("nav.more", "بیشتر")
                    Icon(
                        imageVector = Icons.Outlined.MoreVert,
                        contentDescription = iconDescription,
                        tint = palette.textPrimary
                    )
                }
            }
        }
    }
}
/**
 * The ring draws download.progress in accentStrong over a faded track. Paused and failed downloads
 * show the play icon, and any other status shows pause.
 */
@Composable
fun DownloadProgressButton(
    download: DownloadItem,
    palette: ArtworkPalette,
    onClick: () -> Unit
) {
    val paused = download.status == "paused" || download.status == "failed"
    Box(
        modifier = Modifier
            .size(32.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            progress = { download.progress },
            modifier = Modifier.size(30.dp),
            color = palette.accentStrong,
            strokeWidth = 2.5.dp,
            trackColor = palette.line.copy(alpha = 0.3f)
        )
        Icon(
            imageVector = if (paused) Icons.Outlined.PlayArrow else Icons.Outlined.Pause,
            contentDescription = if (paused) {
                tx("collection.2b189d", "ادامه دانلود")
            } else {
                tx("collection.6e7237", "توقف دانلود")
            },
            modifier = Modifier.size(14.dp),
            tint = palette.textPrimary
        )
    }
}
/**
 * Any other case draws Artwork with sourceArtwork, or the collection artwork when that is blank,
 * clipped to 14dp corners like the collage. Example: a playing playlist with blank artwork and a
 * track with its own artwork passes that URL. Since it differs from the first collage image, the
 * single image is drawn instead of the collage.
 */
@Composable
fun HeroArtwork(
    detail: CollectionDetail,
    sourceArtwork: String,
    modifier: Modifier
) {
    // The collage is drawn only for a playlist with no artwork of its own, whose artwork source is
    // blank or still the first collage image, and at least one collage image.
    if (detail.type == "playlist" && detail.artworkUrl.isBlank() &&
        (sourceArtwork.isBlank() || sourceArtwork == detail.playlistCollage.firstOrNull()) &&
        detail.playlistCollage.isNotEmpty()
    ) {
        PlaylistCollage(
            detail.playlistCollage,
            modifier.clip(RoundedCornerShape(14.dp))
        )
    } else {
        Artwork(
            sourceArtwork.ifBlank { detail.artworkUrl },
            modifier.clip(RoundedCornerShape(14.dp)),
            14.dp
        )
    }
}
/**
 * Maps the collection type to a localized label. Any type other than playlist or podcast,
 * including a blank one, gets the album label.
 */
fun typeLabel(detail: CollectionDetail): String {
    return when (detail.type) {
        "playlist" -> tx("collection.42c80e", "پلی‌لیست")
        "podcast" -> tx("collection.d33b0d", "پادکست")
        else -> tx("collection.b9699f", "آلبوم")
    }
}
