/*
 * Builds the full-screen music player overlay and the bottom sheets it opens, all driven by one
 * PlayerSnapshot collected from PlayerController. PlayerScreen reads the snapshot, derives slider,
 * buffer and download state from it, and routes each action either to the controller or to the
 * caller's callbacks. The smaller composables below it render what they are given and report taps.
 * A single dragAmount value ties the pull-to-dismiss gesture to the panel's offset, background
 * alpha, artwork scale and corner radius. Sheet visibility flags live in PlayerScreen, so moving
 * from one sheet to another means clearing one flag and setting the next.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.ui.components.artistCreditsFrom
import app.sydabex.com.core.ads.rememberAdPlacement
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.ui.components.AddToPlaylistSheet
import app.sydabex.com.ui.components.AppModalBottomSheet
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.SheetOptionRow
import app.sydabex.com.ui.components.rememberArtistPicker
import android.content.Intent
import android.text.Html
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.PlaylistAdd
import androidx.compose.material.icons.automirrored.rounded.QueueMusic
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.PersonRemove
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Reorder
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Shuffle
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.animated
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.rememberArtworkPalette
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Minute values offered by SleepTimerPickerSheet, one row each in this order; the chosen number is
 * passed unchanged to the timed sleep callback.
 */
val SLEEP_TIMER_MINUTE_OPTIONS = listOf(5, 10, 15, 30, 45, 60)

val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

/**
 * Hosts the expanded player and every sheet it opens. While expanded it registers a back handler,
 * drives the drag-to-dismiss gesture and asks the artist view model to follow the current artist.
 * Download, navigation and dismissal callbacks go up to the caller, while playback, queue, like,
 * follow and sleep timer actions go straight to playerController.
 */
@Composable
fun PlayerScreen(
    expanded: Boolean,
    playerController: PlayerController,
    downloads: Map<String, DownloadItem>,
    onDismiss: () -> Unit,
    onStartDownload: (PlayerQueueEntry, String) -> Unit,
    onPauseDownload: (String) -> Unit,
    onResumeDownload: (String) -> Unit,
    onOpenArtist: (Long) -> Unit,
    onOpenPost: (Long, String) -> Unit,
    onOpenLink: (String) -> Unit,
    playerConfig: PlayerConfig,
    modifier: Modifier = Modifier,
) {
    val artistCardEnabled = playerConfig.artistCardVisible
    val adPlacement: AdPlacement? = rememberAdPlacement { it.player }
    // Every value below is re-derived from this snapshot on each emission, and
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started.
    val snapshot by playerController.snapshot.collectAsStateWithLifecycle()
    // When collapsed with a blank title the function returns early, so nothing is shown at all,
    // including the sheets further down.
    if (!expanded && snapshot.title.isBlank()) return

    // Downward pull in pixels applied to the panel's translationY. It is zero at rest, grows
    // through the nested scroll connection, and is reset on release or when the player expands
    // again.
    var dragAmount by remember { mutableFloatStateOf(0f) }
    // Set once a fling dismisses the panel, so further downward scroll is not turned into pull
    // until the next expansion clears it.
    var isDismissing by remember { mutableStateOf(false) }
    // Null when currentIndex is out of range, for example with an empty queue; each use of the
    // current track below handles that case.
    val currentEntry = snapshot.queue.getOrNull(snapshot.currentIndex)
    // Keyed on the entry, so credits are recomputed only when the current track changes. Explicit
    // credits win; when that list is empty, credits are built from the subtitle and artistIds.
    // Credits whose id is null or not positive are dropped, since a null id is compared as 0.
    val artistCredits = remember(currentEntry) {
        val credits = currentEntry?.let { entry ->
            entry.artistCredits.ifEmpty { artistCreditsFrom(entry.subtitle, entry.artistIds) }
        }
        credits.orEmpty().filter { (it.id ?: 0L) > 0L }
    }
    val artistPicker = rememberArtistPicker(
        remember(onOpenArtist) { { artist: ContentSummary -> onOpenArtist(artist.id) } },
        appSurface,
        appText,
        appMuted,
    )
    // Colours come from the current artwork and are then animated, so text colours fade rather
    // than jump when the track changes.
    val artworkPalette = rememberArtworkPalette(snapshot.artworkUrl).value.animated()
    // Maps the pull distance to 0..1 over 520 px. For example, a 260 px pull gives 0.5, and
    // anything past 520 px stays at 1.
    val expansionProgress = (dragAmount / 520f).coerceIn(0f, 1f)
    // The background fades by up to 20% as the panel is pulled, so at progress 0.5 the target is
    // 0.9. Collapsing animates it to 0 over 220 ms, and expanding animates over 340 ms.
    val overlayAlpha by animateFloatAsState(
        targetValue = if (expanded) 1f - (expansionProgress * 0.2f) else 0f,
        animationSpec = tween(durationMillis = if (expanded) 340 else 220),
        label = "player-overlay-background-alpha",
    )
    // The artwork shrinks by up to 8% while pulled, to 0.96 at progress 0.5. When collapsed it
    // targets 0.94, so it grows slightly as the player opens.
    val artworkScale by animateFloatAsState(
        targetValue = if (expanded) 1f - (expansionProgress * 0.08f) else 0.94f,
        animationSpec = tween(durationMillis = 360, easing = FastOutSlowInEasing),
        label = "player-overlay-artwork-scale",
    )
    // When expanded, the top corners are square at rest and round in step with the pull, reaching
    // 14 dp at progress 0.5. When collapsed they target 28 dp.
    val cornerRadius by animateDpAsState(
        targetValue = if (expanded) (28f * expansionProgress).dp else 28.dp,
        animationSpec = tween(durationMillis = 300),
    )
    // Pending seek position while the slider is dragged; NaN means "follow playback".
    var sliderValue by remember(currentEntry?.id, snapshot.durationMs) { mutableFloatStateOf(Float.NaN) }
    // rememberSaveable keeps these three sheet flags across configuration changes; playlistEntry
    // below uses plain remember and does not.
    var showQueueSheet by rememberSaveable { mutableStateOf(false) }
    var showOptionsSheet by rememberSaveable { mutableStateOf(false) }
    var showSleepSheet by rememberSaveable { mutableStateOf(false) }
    // Non-null while the add-to-playlist sheet is open for that entry. It is set from the options
    // sheet and cleared by the playlist sheet's dismiss callback.
    var playlistEntry by remember { mutableStateOf<PlayerQueueEntry?>(null) }
    val artistViewModel: PlayerArtistViewModel = hiltViewModel()
    val artistUiState = artistViewModel.state.collectAsStateWithLifecycle()
    // This one sheet state is passed to both the options sheet and the queue sheet; the sleep
    // timer sheet creates its own.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Remembered here rather than inside the sheet, so the queue list keeps its scroll position
    // when the sheet is closed and reopened.
    val queueListState = rememberLazyListState()
    val contentListState = rememberLazyListState()

    // A NaN sliderValue means no drag is in progress, so the position follows playback. During a
    // drag, the thumb and the elapsed label show the dragged value instead.
    val position = if (sliderValue.isNaN()) snapshot.progressMs.toFloat() else sliderValue
    // Clamped to at least 1 so the slider's range 0..totalDuration is never empty while the
    // duration is still 0.
    val totalDuration = snapshot.durationMs.coerceAtLeast(1L)
    // Guarded against a zero duration and then clamped. For example, 30000 ms buffered of a 120000
    // ms track gives 0.25.
    val bufferedFraction = (if (snapshot.durationMs > 0L) snapshot.bufferedMs.toFloat() / snapshot.durationMs else 0f).coerceIn(0f, 1f)
    val playbackFraction = (if (snapshot.durationMs > 0L) position / snapshot.durationMs else 0f).coerceIn(0f, 1f)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // A blank downloadUrl falls back to streamUrl, and a missing downloadUrl gives no key. The
    // result is the key under which downloads is looked up, and onDownloadTrack below builds its
    // URL the same way.
    val downloadKey = currentEntry?.downloadUrl?.let { url -> if (url.isBlank()) currentEntry.streamUrl else url }
    val downloadItem = downloads[downloadKey ?: ""]
    // Pull distance, and downward fling speed per second, converted to pixels for the current
    // density. Beyond either one, a release dismisses the player.
    val dismissDistancePx = with(density) { 120.dp.toPx() }
    val dismissVelocityPx = with(density) { 800.dp.toPx() }
    // The nested scroll connection is remembered only once, so it reads the latest onDismiss and
    // expanded through these updated-state holders rather than capturing the first values.
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    // Animates dragAmount back to zero with the default spring. It is launched in the screen's
    // scope so that non-suspending callers can start it.
    val animateDragBack: () -> Unit = remember(scope) {
        {
            scope.launch {
                animate(dragAmount, 0f) { value, _ -> dragAmount = value }
            }
        }
    }
    val currentExpanded by rememberUpdatedState(expanded)
    // Pulling the content down past a distance or velocity threshold dismisses the player.
    val dismissNestedScroll = remember {
        object : NestedScrollConnection {
            /**
             * Runs before the list scrolls. An upward scroll while the panel is pulled down first
             * lifts the panel, consuming at most dragAmount, so the offset never goes below zero.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (dragAmount > 0f && available.y < 0f) {
                    val consumedY = maxOf(available.y, -dragAmount)
                    dragAmount += consumedY
                    return Offset(0f, consumedY)
                }
                return Offset.Zero
            }

            /**
             * Runs after the list has scrolled. Downward delta the list could not use, because it
             * is already at its top, becomes pull. This is ignored when collapsed, while the queue
             * sheet is open, after a dismiss has started, and for upward delta.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (!currentExpanded || showQueueSheet || isDismissing || available.y <= 0f) return Offset.Zero
                dragAmount += available.y
                return Offset(0f, available.y)
            }

            /**
             * Decides the outcome when the finger lifts while the panel is pulled. Past the
             * distance, or fast enough downward, the player dismisses; otherwise the panel springs
             * back. Returning the full velocity consumes the fling, so the list does not fling as
             * well.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (dragAmount <= 0f) return Velocity.Zero
                if (dragAmount >= dismissDistancePx || available.y >= dismissVelocityPx) {
                    isDismissing = true
                    currentOnDismiss()
                } else {
                    animateDragBack()
                }
                return available
            }
        }
    }
    // After a dismiss, dragAmount and isDismissing keep their last values. Clearing them when the
    // player is shown again puts the panel back at rest and re-enables pulling.
    LaunchedEffect(expanded) {
        if (expanded) {
            dragAmount = 0f
            isDismissing = false
        }
    }
    val artistRelatedEnabled = playerConfig.artistRelatedVisible
    val artistSectionsVisible = artistCardEnabled || artistRelatedEnabled
    // Artist data is wanted when either the artist card or the related section is enabled. The
    // effect restarts when expansion, that visibility or the current artist id changes, and it
    // only calls the view model while expanded.
    LaunchedEffect(expanded, artistSectionsVisible, snapshot.currentArtistId) {
        if (expanded && artistSectionsVisible) {
            artistViewModel.onArtistChanged(snapshot.currentArtistId)
        }
    }
    // Registered only while expanded. Back closes the queue sheet first and dismisses the player
    // only when no queue sheet is open.
    if (expanded) {
        BackHandler {
            if (showQueueSheet) showQueueSheet = false else onDismiss()
        }
    }

    // Needs a non-blank title as well as expanded, so an expanded player without a track stays
    // invisible. It slides up from the bottom edge on entry and back down on exit.
    AnimatedVisibility(
        visible = expanded && snapshot.title.isNotBlank(),
        modifier = modifier.fillMaxSize(),
        enter = fadeIn(animationSpec = tween(durationMillis = 240)) + slideInVertically(
            animationSpec = tween(durationMillis = 380, easing = FastOutSlowInEasing),
            initialOffsetY = { fullHeight -> fullHeight },
        ),
        exit = fadeOut(animationSpec = tween(durationMillis = 200)) + slideOutVertically(
            animationSpec = tween(durationMillis = 320, easing = FastOutSlowInEasing),
            targetOffsetY = { fullHeight -> fullHeight },
        ),
    ) {
        // Modifier order matters here. The translation moves the whole clipped, tinted panel with
        // the finger. nestedScroll wraps the LazyColumn, so it sees scroll deltas both before and
        // after the list consumes them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = dragAmount }
                .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
                .background(appSurface.copy(alpha = overlayAlpha))
                .nestedScroll(dismissNestedScroll),
        ) {
            // This list is the scroll source; its leftover downward scroll feeds the
            // pull-to-dismiss connection.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                state = contentListState,
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PlayerGhostButton(onClick = onDismiss, tint = artworkPalette.textPrimary) {
                            Icon(imageVector = Icons.Rounded.KeyboardArrowDown, contentDescription = null, tint = artworkPalette.textPrimary)
                        }
                        PlayerGhostButton(onClick = { showOptionsSheet = true }, tint = artworkPalette.textPrimary) {
                            Icon(imageVector = Icons.Rounded.MoreVert, contentDescription = null, tint = artworkPalette.textPrimary)
                        }
                    }
                }
                item {
                    // The artwork's own corner radius is fixed, and only the panel's corners
                    // animate. Scale is applied as a graphics layer, so the layout size of the
                    // square does not change.
                    Artwork(
                        url = snapshot.artworkUrl,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .graphicsLayer {
                                scaleX = artworkScale
                                scaleY = artworkScale
                            },
                        cornerRadius = 28.dp,
                    )
                }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = snapshot.title,
                            color = artworkPalette.textPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            text = currentEntry?.subtitle.orEmpty(),
                            color = artworkPalette.textSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Dragging only stores the value in sliderValue, without seeking. On
                        // release the controller seeks once to that position, and sliderValue
                        // returns to NaN so the thumb follows playback again.
                        PlayerSlider(
                            position = position,
                            totalDuration = totalDuration.toFloat(),
                            bufferedFraction = bufferedFraction,
                            playbackFraction = playbackFraction,
                            artworkPalette = artworkPalette,
                            onValueChange = { sliderValue = it },
                            onValueChangeFinished = {
                                playerController.seekTo(position.toLong())
                                sliderValue = Float.NaN
                            },
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // The left label shows the dragged value during a drag and the played
                            // time otherwise. The right label formats the raw duration, so it
                            // reads 0:00 while the duration is unknown.
                            Text(
                                text = formatMillis(position.toLong()),
                                color = artworkPalette.textSecondary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                            Text(
                                text = formatMillis(snapshot.durationMs),
                                color = artworkPalette.textSecondary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
                // Queue and sleep use the small 30 dp button, while previous, play or pause, and
                // next use the 44 dp button that shrinks when pressed.
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PlayerMetaButton(onClick = { showQueueSheet = true }, tint = artworkPalette.textSecondary) {
                            Icon(imageVector = Icons.AutoMirrored.Rounded.QueueMusic, contentDescription = null, tint = artworkPalette.textSecondary)
                        }
                        PlayerIconButton(onClick = { playerController.skipPrevious() }, tint = artworkPalette.textPrimary) {
                            Icon(imageVector = Icons.Rounded.SkipPrevious, contentDescription = null, tint = artworkPalette.textPrimary)
                        }
                        // The icon and its description switch on snapshot.isPlaying, but the tap
                        // always calls togglePlayback on the controller.
                        PlayerIconButton(onClick = { playerController.togglePlayback() }, tint = artworkPalette.textPrimary) {
                            Icon(
                                imageVector = if (snapshot.isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                                contentDescription = if (snapshot.isPlaying) tx("player.6836d2", "توقف") else tx("player.7083cf", "پخش"),
                                tint = artworkPalette.textPrimary,
                            )
                        }
                        PlayerIconButton(onClick = { playerController.skipNext() }, tint = artworkPalette.textPrimary) {
                            Icon(imageVector = Icons.Rounded.SkipNext, contentDescription = null, tint = artworkPalette.textPrimary)
                        }
                        PlayerMetaButton(onClick = { showSleepSheet = true }, tint = artworkPalette.textSecondary) {
                            Icon(imageVector = Icons.Rounded.Timer, contentDescription = null, tint = artworkPalette.textSecondary)
                        }
                    }
                }
            }
        }
    }

    // Needs a current entry, because every option acts on it.
    if (showOptionsSheet && currentEntry != null) {
        AppModalBottomSheet(
            onDismissRequest = { showOptionsSheet = false },
            sheetState = sheetState,
            containerColor = appSurface,
            contentColor = appText,
            dragHandle = { PlayerSheetDragHandle() },
        ) {
            val entry = currentEntry
            // The favourite and follow toggles run in the screen's coroutine scope. The sleep
            // option swaps this sheet for the sleep sheet. Download maps the status to an action:
            // downloading or queued pauses, paused or failed resumes, completed does nothing, and
            // any other status or none starts a download. The two share actions send plain text,
            // the title or the artwork URL, through a chooser with no title.
            PlayerOptionsSheet(
                entry = entry,
                isFavorite = snapshot.isLiked,
                isFollowing = snapshot.isArtistFollowed,
                showArtistCard = snapshot.currentArtistId != null,
                downloadItem = downloadItem,
                config = playerConfig,
                onToggleExpand = { showOptionsSheet = false },
                onToggleFavorite = { scope.launch { playerController.toggleLikeCurrent() } },
                onToggleArtistFollow = { scope.launch { playerController.toggleArtistFollowCurrent() } },
                onQueuePlaylist = { playlistEntry = entry },
                onStartSleepTimer = {
                    showOptionsSheet = false
                    showSleepSheet = true
                },
                onDownloadTrack = {
                    val url = entry.downloadUrl?.let { if (it.isBlank()) entry.streamUrl else it }.orEmpty()
                    when (downloadItem?.status) {
                        "downloading", "queued" -> onPauseDownload(url)
                        "paused", "failed" -> onResumeDownload(url)
                        "completed" -> Unit
                        else -> onStartDownload(entry, url)
                    }
                },
                onShareTrack = {
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, entry.title)
                    context.startActivity(Intent.createChooser(intent, null))
                },
                onStoryShareTrack = {
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, entry.artworkUrl)
                    context.startActivity(Intent.createChooser(intent, null))
                },
            )
        }
    }

    // Shown only when the queue has entries. Row indices inside QueueSheetContent are converted
    // back to full-queue indices there before they reach these controller calls.
    if (showQueueSheet && snapshot.queue.isNotEmpty()) {
        AppModalBottomSheet(
            onDismissRequest = { showQueueSheet = false },
            sheetState = sheetState,
            containerColor = appSurface,
            contentColor = appText,
            dragHandle = { PlayerSheetDragHandle() },
        ) {
            // The 85% height gives the weighted queue list inside a bounded space to fill.
            QueueSheetContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.85f)
                    .padding(horizontal = 18.dp),
                snapshot = snapshot,
                listState = queueListState,
                onMove = { from, to -> playerController.moveQueueItem(from, to) },
                onPlayAt = { index -> playerController.playQueueItem(index) },
                onRemove = { index -> playerController.removeQueueItem(index) },
                onClearUpcoming = { playerController.clearUpcomingQueue() },
                onTogglePlayback = { playerController.togglePlayback() },
                onToggleShuffle = { playerController.toggleShuffle() },
                onSleepTimerClick = {
                    showQueueSheet = false
                    showSleepSheet = true
                },
                showSleepTimer = playerConfig.sleepTimerEnabled,
                sleepTimerActive = snapshot.sleepTimerRemainingMs != null || snapshot.sleepTimerEndOfTrack,
            )
        }
    }

    // Each timer choice goes straight to a controller method reference; the sheet closes itself by
    // calling onDismiss, which clears showSleepSheet.
    if (showSleepSheet) {
        // A timer counts as active when a remaining time is reported or end-of-track mode is on.
        // This decides whether the cancel button appears.
        val sleepTimerActive = snapshot.sleepTimerRemainingMs != null || snapshot.sleepTimerEndOfTrack
        SleepTimerPickerSheet(
            hasActiveTimer = sleepTimerActive,
            onDismiss = { showSleepSheet = false },
            onTimedSleepSelected = playerController::setSleepTimer,
            onEndOfTrackSleepSelected = playerController::setSleepTimerEndOfTrack,
            onCancelSleepTimer = playerController::cancelSleepTimer,
        )
    }

    // Copied to a local val so the null check smart-casts. The playlist sheet gets the source post
    // id, or 0 when there is none, and its dismiss callback clears playlistEntry.
    val playlistTarget = playlistEntry
    if (playlistTarget != null) {
        AddToPlaylistSheet(
            playlistTarget.sourcePostId ?: 0L,
            playlistTarget.title,
            { playlistEntry = null },
            appSurface,
            appText,
            null,
        )
    }
}

/**
 * Renders the now-playing row at the top of the queue sheet. isCurrent alone picks the pause or
 * play icon and its description, and the queue sheet passes snapshot.isPlaying into it.
 */
@Composable
fun NowPlayingQueueRow(
    item: PlayerQueueEntry,
    isCurrent: Boolean,
    onPlayPause: () -> Unit,
) {
    // The round control inverts with the system theme: white with a dark icon in dark mode, and
    // dark with a white icon otherwise.
    val darkTheme = isSystemInDarkTheme()
    val controlContainer = if (darkTheme) Color.White else Color(0xFF111318)
    val controlContent = if (darkTheme) Color(0xFF111318) else Color.White

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(
            url = item.artworkUrl,
            modifier = Modifier.size(52.dp),
            cornerRadius = 10.dp,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Blank titles and subtitles fall back to fixed strings, so the row never shows empty
            // lines.
            Text(
                text = item.title.ifBlank { "Track" },
                color = appText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.subtitle.ifBlank { "بالیوود موزیک" },
                color = appMuted,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(controlContainer)
                .clickable(onClick = onPlayPause),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (isCurrent) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                contentDescription = if (isCurrent) tx("player.6836d2", "توقف") else tx("player.7083cf", "پخش"),
                modifier = Modifier.size(15.dp),
                tint = controlContent,
            )
        }
    }
}

/**
 * A fixed 42 dp circular tap target with the default ripple, used for the top bar's collapse and
 * options buttons.
 */
@Composable
fun PlayerGhostButton(
    onClick: () -> Unit,
    tint: Color,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * The interaction source is shared with clickable. The press state that drives the bouncy shrink
 * to 85% therefore comes from the same touches that trigger onClick.
 */
@Composable
fun PlayerIconButton(
    onClick: () -> Unit,
    tint: Color,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.85f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMedium,
        ),
        label = "player-icon-button-scale",
    )

    // The scale is applied as a layer before clipping, so the button is drawn smaller while its
    // layout slot stays 44 dp.
    Box(
        modifier = Modifier
            .size(44.dp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * A smaller 30 dp circular tap target, used for queue, sleep timer, clear-queue and sleep sheet
 * actions.
 */
@Composable
fun PlayerMetaButton(
    onClick: () -> Unit,
    tint: Color,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(30.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Draws the track header and one row for each enabled option. Config flags gate most rows, and the
 * follow row also needs showArtistCard. Every action except the sleep timer calls onToggleExpand
 * after its own callback, and the player uses that to close this sheet.
 */
@Composable
fun PlayerOptionsSheet(
    entry: PlayerQueueEntry,
    isFavorite: Boolean,
    isFollowing: Boolean,
    showArtistCard: Boolean,
    downloadItem: DownloadItem?,
    config: PlayerConfig,
    onToggleExpand: () -> Unit,
    onToggleFavorite: () -> Unit,
    onToggleArtistFollow: () -> Unit,
    onQueuePlaylist: () -> Unit,
    onStartSleepTimer: () -> Unit,
    onDownloadTrack: () -> Unit,
    onShareTrack: () -> Unit,
    onStoryShareTrack: () -> Unit,
) {
     Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(54.dp)
                    .clip(RoundedCornerShape(14.dp)),
            ) {
                Artwork(
                    url = entry.artworkUrl,
                    modifier = Modifier.fillMaxSize(),
                    cornerRadius = 14.dp,
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = if (entry.title.isBlank()) tx("player.649979", "بدون عنوان") else entry.title,
                    color = appText,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = if (entry.subtitle.isBlank()) "بالیوود موزیک" else entry.subtitle,
                    color = appMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(color = appBorder.copy(alpha = 0.26f))
        Spacer(modifier = Modifier.height(4.dp))
        // Label, icon and tint all switch together on isFavorite.
        SheetOptionRow(
            if (isFavorite) tx("player.88a1f3", "حذف از علاقه\u200cمندی\u200cها") else tx("player.fb75aa", "لایک"),
            if (isFavorite) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
            {
                onToggleFavorite()
                onToggleExpand()
            },
            iconTint = if (isFavorite) Color(0xFFFF5B79) else appMuted,
        )
        if (showArtistCard) {
            SheetOptionRow(
                if (isFollowing) tx("player.900460", "لغو دنبال کردن هنرمند") else tx("player.ebb249", "دنبال کردن هنرمند"),
                if (isFollowing) Icons.Rounded.PersonRemove else Icons.Rounded.PersonAdd,
                {
                    onToggleArtistFollow()
                    onToggleExpand()
                },
                iconTint = if (isFollowing) appPrimary else appMuted,
            )
        }
        if (config.downloadEnabled) {
            // Three separate whens map the status to label, icon and tint. Failed and paused share
            // the resume label and amber play icon, and downloading and queued share a label.
            // Unknown or missing statuses get the plain download look. These mappings must stay in
            // step with the status dispatch in PlayerScreen's onDownloadTrack.
            val itemLabel = when (downloadItem?.status) {
                "completed" -> tx("player.fb4249", "دانلود شده")
                "failed" -> tx("player.2b189d", "ادامه دانلود")
                "downloading" -> tx("player.6e7237", "توقف دانلود")
                "paused" -> tx("player.2b189d", "ادامه دانلود")
                "queued" -> tx("player.6e7237", "توقف دانلود")
                else -> tx("player.24bab7", "دانلود")
            }
            val itemIcon = when (downloadItem?.status) {
                "completed" -> Icons.Rounded.CheckCircle
                "failed", "paused" -> Icons.Rounded.PlayArrow
                else -> Icons.Rounded.Download
            }
            val itemTint = when (downloadItem?.status) {
                "completed" -> Color(0xFF22C55E)
                "failed", "paused" -> Color(0xFFF59E0B)
                else -> appMuted
            }
            SheetOptionRow(
                itemLabel,
                itemIcon,
                {
                    onDownloadTrack()
                    onToggleExpand()
                },
                iconTint = itemTint,
            )
        }
        if (config.addToPlaylistEnabled) {
            SheetOptionRow(
                tx("player.8b4f99", "افزودن به پلی\u200cلیست"),
                Icons.AutoMirrored.Rounded.PlaylistAdd,
                {
                    onQueuePlaylist()
                    onToggleExpand()
                },
            )
        }
        // Passed through without onToggleExpand, because the caller's handler itself hides this
        // sheet and opens the sleep sheet.
        if (config.sleepTimerEnabled) {
            SheetOptionRow(
                tx("player.e3355d", "زمان\u200cسنج خواب"),
                Icons.Rounded.Timer,
                onStartSleepTimer,
            )
        }
        if (config.shareEnabled) {
            SheetOptionRow(
                tx("player.06b5d8", "اشتراک\u200cگذاری"),
                Icons.Rounded.Share,
                {
                    onShareTrack()
                    onToggleExpand()
                },
            )
        }
        if (config.storyShareEnabled) {
            SheetOptionRow(
                tx("player.92cef1", "اشتراک\u200cگذاری تصویر (استوری)"),
                Icons.Rounded.Image,
                {
                    onStoryShareTrack()
                    onToggleExpand()
                },
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Layers a buffer bar behind a Material slider. Providing a zero minimum interactive size removes
 * the touch-size padding Material would otherwise add around the slider.
 */
@Composable
fun PlayerSlider(
    position: Float,
    totalDuration: Float,
    bufferedFraction: Float,
    playbackFraction: Float,
    artworkPalette: ArtworkPalette,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Drawn first, so it sits under the slider track. Its width is the buffered fraction
            // of the full row.
            Box(
                modifier = Modifier
                    .fillMaxWidth(bufferedFraction)
                    .height(4.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(artworkPalette.line),
            )
            // Clamped into 0..totalDuration, so a position outside the range never reaches the
            // slider.
            Slider(
                value = position.coerceIn(0f, totalDuration),
                onValueChange = onValueChange,
                onValueChangeFinished = onValueChangeFinished,
                valueRange = 0f..totalDuration,
                colors = SliderDefaults.colors(
                    thumbColor = artworkPalette.textPrimary,
                    activeTrackColor = artworkPalette.textPrimary,
                    inactiveTrackColor = artworkPalette.line.copy(alpha = 0.4f),
                ),
            )
        }
    }
}

/**
 * Offers the fixed minute options, an end-of-track choice and, only while a timer is active, a
 * cancel button. Every choice fires its callback and then onDismiss.
 */
@Composable
fun SleepTimerPickerSheet(
    hasActiveTimer: Boolean,
    onDismiss: () -> Unit,
    onTimedSleepSelected: (Int) -> Unit,
    onEndOfTrackSleepSelected: () -> Unit,
    onCancelSleepTimer: () -> Unit,
) {
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = appSurface,
        contentColor = appText,
        dragHandle = { PlayerSheetDragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 18.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = tx("player.e3355d", "زمان\u200cسنج خواب"),
                color = appText,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // One row for each entry in SLEEP_TIMER_MINUTE_OPTIONS, labelled with the bare number.
            SLEEP_TIMER_MINUTE_OPTIONS.forEach { minutes ->
                SheetOptionRow(
                    minutes.toString(),
                    Icons.Rounded.Timer,
                    {
                        onTimedSleepSelected(minutes)
                        onDismiss()
                    },
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PlayerMetaButton(
                    onClick = {
                        onEndOfTrackSleepSelected()
                        onDismiss()
                    },
                    tint = appMuted,
                ) {
                    Icon(imageVector = Icons.Rounded.SkipNext, contentDescription = null, tint = appMuted)
                }
                if (hasActiveTimer) {
                    PlayerMetaButton(
                        onClick = {
                            onCancelSleepTimer()
                            onDismiss()
                        },
                        tint = appMuted,
                    ) {
                        Icon(imageVector = Icons.Rounded.Close, contentDescription = null, tint = appMuted)
                    }
                }
            }
        }
    }
}

/**
 * A red backing shown under a row while it is swiped; nothing is drawn at zero progress. Opacity
 * runs from 0.18 up to 0.9, so progress 0.5 gives 0.72 × 0.5 + 0.18 = 0.54.
 */
@Composable
fun QueueRowSwipeBackground(
    progress: Float,
    isDelete: Boolean,
    modifier: Modifier,
) {
    if (progress <= 0f) return

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                Color(0xFFE5484D).copy(alpha = 0.72f * progress + 0.18f),
            )
            .padding(horizontal = 18.dp),
        contentAlignment = if (isDelete) Alignment.CenterStart else Alignment.CenterEnd,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // isDelete flips both the alignment and whether the text sits before or after the
            // icon.
            if (!isDelete) {
                Text(
                    text = tx("player.426bac", "حذف از صف پخش"),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Icon(
                imageVector = Icons.Rounded.Delete,
                contentDescription = tx("player.426bac", "حذف از صف پخش"),
                tint = Color.White,
            )
            if (isDelete) {
                Text(
                    text = tx("player.426bac", "حذف از صف پخش"),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * A 36 by 4 dp pill used as the drag handle for each sheet in this file.
 */
@Composable
fun PlayerSheetDragHandle() {
    Surface(
        modifier = Modifier
            .padding(top = 10.dp)
            .size(36.dp, 4.dp),
        shape = RoundedCornerShape(999.dp),
        color = appBorder,
    ) {}
}

/**
 * Tap and swipe handling come from the modifier the caller passes in. That modifier is applied
 * before the row's own clip, click and padding.
 */
@Composable
fun QueueRow(
    item: PlayerQueueEntry,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(
            url = item.artworkUrl,
            modifier = Modifier.size(48.dp),
            cornerRadius = 10.dp,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = item.title.ifBlank { "Track" },
                color = appText,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.subtitle.ifBlank { "بالیوود موزیک" },
                color = appMuted,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Icon(
            imageVector = Icons.Rounded.Reorder,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = appMuted.copy(alpha = 0.6f),
        )
    }
}

/**
 * The header text has three cases. Shuffling with a named source inserts the name into the
 * template as source_title; the other two cases are shuffling without a source and normal order.
 */
@Composable
fun QueueSectionHeader(
    shuffleEnabled: Boolean,
    sourceTitle: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = if (shuffleEnabled) Icons.Rounded.Shuffle else Icons.AutoMirrored.Rounded.QueueMusic,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = appMuted,
        )
        Text(
            text = when {
                shuffleEnabled && sourceTitle.isNotBlank() -> tx(
                    "player.08a960",
                    "در حال پخش تصادفی از «{source_title}»",
                    "source_title" to sourceTitle,
                )
                shuffleEnabled -> tx("player.9164bd", "در حال پخش تصادفی")
                else -> tx("player.c4dbc7", "در صف بعدی")
            },
            color = appMuted,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Shows the current track, the upcoming tracks and the footer controls. It works on queueItems, a
 * local copy of everything after currentIndex, so a swiped row disappears at once. Every index it
 * reports to the caller is offset by firstUpcomingIndex back into the full queue.
 */
@Composable
fun QueueSheetContent(
    modifier: Modifier,
    snapshot: PlayerSnapshot,
    listState: LazyListState,
    onMove: (Int, Int) -> Unit,
    onPlayAt: (Int) -> Unit,
    onRemove: (Int) -> Unit,
    onClearUpcoming: () -> Unit,
    onTogglePlayback: () -> Unit,
    onToggleShuffle: () -> Unit,
    onSleepTimerClick: () -> Unit,
    showSleepTimer: Boolean,
    sleepTimerActive: Boolean,
) {
    val currentIndex = snapshot.currentIndex
    val firstUpcomingIndex = currentIndex + 1
    // Example: a queue of 10 with currentIndex 3 leaves queue indices 4 to 9 as upcoming positions
    // 0 to 5.
    val upcoming = remember(snapshot.queue, currentIndex) { snapshot.queue.drop(firstUpcomingIndex) }
    val currentQueueItem = snapshot.queue.getOrNull(snapshot.currentIndex)
    // Recreated whenever upcoming changes, and the effect below also clears the swipe key. A queue
    // update from the controller therefore replaces any local removal.
    var queueItems by remember(upcoming) { mutableStateOf(upcoming) }
    var swipingKey by remember { mutableStateOf<String?>(null) }
    var swipeOffset by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    // Releasing a row past 96 dp removes it, and the drag is capped at 140 dp in either direction.
    val removeThresholdPx = with(density) { 96.dp.toPx() }
    val maxSwipePx = with(density) { 140.dp.toPx() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(upcoming) {
        swipingKey = null
        queueItems = upcoming
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = tx("player.c1903c", "صف پخش"),
                color = appText,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The clear button appears only while the local list still has items.
            if (queueItems.isNotEmpty()) {
                PlayerMetaButton(onClick = onClearUpcoming, tint = appMuted) {
                    Icon(imageVector = Icons.Rounded.Delete, contentDescription = null, tint = appMuted)
                }
            }
        }
        // With contentKey set to the track id, the crossfade runs only when the current track
        // changes, not on every snapshot update such as progress.
        AnimatedContent(
            targetState = currentQueueItem,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "queue-now-playing",
            contentKey = { it?.id },
        ) { current ->
            if (current != null) {
                NowPlayingQueueRow(
                    item = current,
                    isCurrent = snapshot.isPlaying,
                    onPlayPause = onTogglePlayback,
                )
            }
        }
        QueueSectionHeader(
            shuffleEnabled = snapshot.shuffleEnabled,
            sourceTitle = snapshot.sourceTitle,
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Keys combine the id and the position, so the same track queued twice still gets two
            // distinct keys.
            itemsIndexed(queueItems, key = { index, entry -> "${entry.id}#$index" }) { index, entry ->
                val itemKey = "${entry.id}#$index"
                // Only the row being swiped reads swipeOffset; every other row stays at zero.
                val offsetX = if (swipingKey == itemKey) swipeOffset else 0f
                Box(modifier = Modifier.fillMaxWidth()) {
                    QueueRowSwipeBackground(
                        progress = (abs(offsetX) / removeThresholdPx).coerceIn(0f, 1f),
                        isDelete = offsetX > 0f,
                        modifier = Modifier.matchParentSize(),
                    )
                    // pointerInput is keyed on itemKey, so each row's gesture callbacks use that
                    // row's own index. A tap plays firstUpcomingIndex + index.
                    QueueRow(
                        item = entry,
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset { IntOffset(offsetX.roundToInt(), 0) }
                            .pointerInput(itemKey) {
                                // On release past the threshold, the row is removed locally first
                                // and onRemove gets its full queue index. For example, row 2 with
                                // currentIndex 3 removes index 6. Otherwise the offset animates
                                // back to zero before the swipe key is cleared, so the red backing
                                // fades out with it.
                                detectHorizontalDragGestures(
                                    onDragStart = {
                                        swipingKey = itemKey
                                        swipeOffset = 0f
                                    },
                                    onDragEnd = {
                                        if (abs(swipeOffset) >= removeThresholdPx) {
                                            queueItems = queueItems.filterIndexed { i, _ -> i != index }
                                            onRemove(firstUpcomingIndex + index)
                                            swipingKey = null
                                            swipeOffset = 0f
                                        } else {
                                            scope.launch {
                                                animate(swipeOffset, 0f) { value, _ -> swipeOffset = value }
                                                swipingKey = null
                                            }
                                        }
                                    },
                                    onDragCancel = {
                                        swipingKey = null
                                        swipeOffset = 0f
                                    },
                                ) { change, dragAmount ->
                                    change.consume()
                                    // Each move is consumed and added to the offset, which is
                                    // clamped to plus or minus maxSwipePx.
                                    swipeOffset = (swipeOffset + dragAmount).coerceIn(-maxSwipePx, maxSwipePx)
                                }
                            },
                        onClick = { onPlayAt(firstUpcomingIndex + index) },
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            QueueFooterButton(
                icon = Icons.Rounded.Shuffle,
                active = snapshot.shuffleEnabled,
                description = tx("player.af39ec", "ترتیب تصادفی"),
                onClick = onToggleShuffle,
            )
            // The timer button stays visible while a timer runs, even when the config disables the
            // feature.
            if (showSleepTimer || sleepTimerActive) {
                Spacer(modifier = Modifier.size(32.dp))
                QueueFooterButton(
                    icon = Icons.Rounded.Timer,
                    active = sleepTimerActive,
                    description = tx("player.e3355d", "زمان\u200cسنج خواب"),
                    onClick = onSleepTimerClick,
                )
            }
        }
    }
}

/**
 * A circular 44 dp footer toggle. Its tint and faint primary background show whether it is active.
 */
@Composable
fun QueueFooterButton(
    icon: ImageVector,
    active: Boolean,
    description: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(if (active) appPrimary.copy(alpha = 0.14f) else Color.Transparent)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = if (active) appPrimary else appMuted,
        )
    }
}

/**
 * Converts milliseconds to minutes:seconds with two-digit seconds, and does not wrap minutes into
 * hours. For example, 125000 ms gives 125 s, printed as 2:05, and 3723000 ms prints as 62:03.
 * Negative input clamps to 0:00.
 */
private fun formatMillis(millis: Long): String {
    val totalSeconds = (millis / 1000L).coerceAtLeast(0L)
    val minutes = totalSeconds / 60L
    val seconds = totalSeconds % 60L
    return String.format("%d:%02d", minutes, seconds)
}

/**
 * Shows an ad's title, with a fixed fallback when blank, and an optional description. A progress
 * bar reads contentAlpha as a 0..1 fraction, and a tappable link card appears when a link is
 * present.
 */
@Composable
fun AdInfoSection(
    ad: AudioAd,
    contentAlpha: Float,
    palette: ArtworkPalette,
    onOpenLink: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = if (ad.title.isBlank()) tx("player.ec52f9", "تبلیغ") else ad.title,
                color = palette.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (ad.description.isNotBlank()) {
                Text(
                    text = ad.description,
                    color = palette.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Progress is always laid out left to right, also in RTL locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            LinearProgressIndicator(
                progress = { contentAlpha },
                modifier = Modifier.fillMaxWidth(),
                color = palette.textPrimary,
                trackColor = palette.line,
            )
        }
        // The whole white card is clickable and calls onOpenLink. The link text is cut to one line
        // with an ellipsis.
        if (ad.link.isNotBlank()) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(onClick = onOpenLink),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
            ) {
                Text(
                    text = ad.link,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = Color.Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * While showSkipLabel is false, the badge shows remainingSeconds and ignores taps. Once it is
 * true, it shows a skip icon and becomes clickable.
 */
@Composable
fun AdSkipBadge(
    showSkipLabel: Boolean,
    remainingSeconds: Int,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(999.dp))
            .then(
                if (showSkipLabel) Modifier.clickable(onClick = onClick)
                else Modifier,
            ),
        shape = RoundedCornerShape(999.dp),
        color = Color.Black.copy(alpha = 0.55f),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showSkipLabel) {
                Icon(
                    imageVector = Icons.Rounded.SkipNext,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.White,
                )
            } else {
                Text(
                    text = remainingSeconds.toString(),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * Converts lyrics that may contain HTML to plain text and shows them in a card. Nothing is
 * rendered when the result is blank.
 */
@Composable
fun LyricsCard(
    rawText: String,
    palette: ArtworkPalette,
) {
    // Remembered per rawText, so HTML parsing runs only when the lyrics change.
    val cleanedLyrics = remember(rawText) {
        if (rawText.isBlank()) ""
        else {
            // Html.fromHtml turns markup such as br tags into line breaks and decodes entities.
            // Legacy mode separates block elements with blank lines.
            val plainText = Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY).toString()
            // Strips spaces and tabs around every line break, then trims both ends. For example,
            // "a  \n\t b" becomes "a\nb".
            Regex("[ \\t]*\\n[ \\t]*").replace(plainText, "\n").trim()
        }
    }

    // The blank check runs after cleaning, so markup with no visible text also hides the card.
    if (cleanedLyrics.isBlank()) return

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = palette.line.copy(alpha = 0.22f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)),
    ) {
        Text(
            text = cleanedLyrics,
            modifier = Modifier.padding(18.dp),
            color = palette.textPrimary,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
