/*
 * Renders the downloads list from the view model's `downloads` flow as a scrolling list of cards
 * ordered by status. Each card shows the status, speed, progress and size, and has its own pause,
 * resume, retry and delete actions. A long press switches the screen into multi-select mode, which
 * replaces the top bar with a selection bar for batch resume, pause and delete. The selection is a
 * remembered set of `remoteUrl` values that an effect keeps trimmed to the items still in the
 * list. Helper functions at the end turn byte counts and speeds into text with one truncated
 * decimal, then swap ASCII digits for Persian ones.
 */
package app.sydabex.com.feature.downloads

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.CloudDownload
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Deselect
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.haptics.performLightClick
import app.sydabex.com.ui.haptics.performLongPress
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSuccess
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.appWarning
import coil.util.AppEmptyState

/**
 * Collects the list, derives the selection state, and picks between the selection bar and the
 * normal top bar and between the empty state and the list. Every status change from the flow
 * re-sorts the list and recomposes it. All per-item and batch actions go back to the view model by
 * `remoteUrl`.
 */
@Composable
fun DownloadsScreen(
    onOpenDownloadedFolders: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    model: DownloadsViewModel = hiltViewModel(),
) {
    // The lifecycle-aware collection stops observing the flow while the screen's lifecycle is
    // below the started state.
    val downloads by model.downloads.collectAsStateWithLifecycle()
    // Active states first, then completed.
    val sortedDownloads = downloads.sortedBy { item -> statusOrder(item.status) }
    // Read once here so the selection helpers below can trigger haptics from plain lambdas.
    val haptics = LocalAppHaptics.current

    // ── Multi-select (batch) management ──────────────────────────────────
    var isSelecting by remember { mutableStateOf(false) }
    // Holds `remoteUrl` values rather than items, so a selection survives an item's status or
    // progress changing between emissions.
    var selectedIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    // Leave selection mode when nothing is selected (or left empty).
    LaunchedEffect(sortedDownloads, isSelecting, selectedIds) {
        // The effect reruns whenever the list, the mode or the selection changes. Dropping URLs
        // that are no longer in the list means a download removed elsewhere cannot stay selected.
        // If that pruning, or a toggle, leaves the set empty, selection mode ends.
        if (isSelecting) {
            // The set of URLs present in this emission is the upper bound for the selection.
            val valid = sortedDownloads.map { it.remoteUrl }.toSet()
            // For example, with {a, b} selected and b removed from the list, the selection becomes
            // {a}. If a is then removed as well, the set is empty and the next line leaves the
            // mode.
            selectedIds = selectedIds.intersect(valid)
            // This makes an empty selection and selection mode mutually exclusive, so the bar
            // never shows a count of zero.
            if (selectedIds.isEmpty()) isSelecting = false
        }
    }
    // Built from the current list, not from `selectedIds`, so it carries each selected item's live
    // status for the resume and pause checks. Any URL not present in the list is skipped.
    val selectedItems = sortedDownloads.filter { it.remoteUrl in selectedIds }
    // This local function is the one the lambdas below call. It resets both states together so the
    // mode and the set never disagree.
    fun exitSelection() {
        isSelecting = false
        selectedIds = emptySet()
    }
    // Only enabled during selection, so the system back gesture clears the selection first.
    // Outside selection mode, back passes through to the enclosing navigation.
    BackHandler(enabled = isSelecting) { exitSelection() }

    // Adds the item if it is absent and removes it if it is present. Removing the last one empties
    // the set, and the effect above then ends selection mode.
    fun toggleSelect(item: app.sydabex.com.core.model.DownloadItem) {
        performLightClick(haptics)
        selectedIds = if (item.remoteUrl in selectedIds) selectedIds - item.remoteUrl
        else selectedIds + item.remoteUrl
    }
    // Replaces any earlier set with just this item, so a long press always starts a fresh
    // single-item selection.
    fun startSelection(item: app.sydabex.com.core.model.DownloadItem) {
        performLongPress(haptics)
        isSelecting = true
        selectedIds = setOf(item.remoteUrl)
    }

    // The navigation bar inset is applied to the whole column, and the bottom chrome inset is
    // added separately in the list padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .navigationBarsPadding(),
    ) {
        // The selection bar fully takes the place of the top bar, so the folder button is
        // unavailable while selecting.
        if (isSelecting) {
            DownloadsSelectionBar(
                selectedCount = selectedIds.size,
                allSelected = selectedIds.size == sortedDownloads.size && sortedDownloads.isNotEmpty(),
                canResume = selectedItems.any { it.status in ResumableStatuses },
                canPause = selectedItems.any { it.status in PausableStatuses },
                onClose = { exitSelection() },
                onSelectAll = {
                    selectedIds = if (selectedIds.size == sortedDownloads.size) emptySet()
                    else sortedDownloads.map { it.remoteUrl }.toSet()
                    // Emptying the selection leaves selection mode.
                    if (selectedIds.isEmpty()) isSelecting = false
                },
                onResume = {
                    selectedItems.forEach { if (it.status in ResumableStatuses) model.resume(it.remoteUrl) }
                    exitSelection()
                },
                onPause = {
                    selectedItems.forEach { if (it.status in PausableStatuses) model.pause(it.remoteUrl) }
                    exitSelection()
                },
                onDelete = {
                    model.removeAll(selectedIds.toList())
                    exitSelection()
                },
            )
        } else {
            // The trailing content slot holds the only entry point to the downloaded-folders
            // screen.
            DownloadsTopBar(
                title = tx("downloads.9135e1", "دانلودها"),
                onBack = onBack,
                showBack = showBack,
            ) {
                // The tap goes straight to the caller's callback, with no haptic feedback.
                IconButton(onClick = onOpenDownloadedFolders) {
                    Icon(
                        Icons.Rounded.Folder,
                        contentDescription = tx("downloads.8a5403", "مرور پوشه\u200cهای دانلود"),
                    )
                }
            }
        }

        // This checks the unsorted list, which always has the same size as the sorted one.
        if (downloads.isEmpty()) {
            // Horizontal padding keeps the centered empty-state text off the screen edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 28.dp),
                contentAlignment = Alignment.Center,
            ) {
                EmptyDownloadsState()
            }
        } else {
            // The bottom padding adds `LocalBottomChromeInset` so the last card can scroll clear
            // of the bottom chrome. For example, a 56 dp inset gives 80 dp of bottom padding.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 20.dp,
                    top = 8.dp,
                    end = 20.dp,
                    bottom = 24.dp + LocalBottomChromeInset.current,
                ),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keying by `remoteUrl` keeps each card's animation state attached to its download
                // as items move between status groups. The lazy list rejects duplicate keys, so
                // URLs must be unique within one emission.
                items(
                    items = sortedDownloads,
                    key = { it.remoteUrl },
                    contentType = { "download" },
                ) { item ->
                    DownloadRow(
                        item = item,
                        isSelectionMode = isSelecting,
                        isSelected = item.remoteUrl in selectedIds,
                        onLongPress = { startSelection(item) },
                        onClick = {
                            if (isSelecting) toggleSelect(item)
                        },
                        onPause = { model.pause(item.remoteUrl) },
                        onResume = { model.resume(item.remoteUrl) },
                        onDelete = { model.remove(item.remoteUrl) },
                    )
                }
            }
        }
    }
}

// ── Multi-select (batch) management ─────────────────────────────────────────────

// Statuses that can be resumed from (paused or failed).
internal val ResumableStatuses = setOf("paused", "failed")
// States where a download is natively pauseable (running or queued).
internal val PausableStatuses = setOf("downloading", "queued")

/** Leaves selection mode and clears the selection (the screen's exitSelection over its two states). */
internal fun exitSelection(isSelecting: MutableState<Boolean>, selectedIds: MutableState<Set<String>>) {
    // Does the same as the local `exitSelection` inside `DownloadsScreen`, but works on hoisted
    // `MutableState` holders instead of delegated local variables.
    isSelecting.value = false
    // Cleared after the mode flag is set, the same order the local version uses.
    selectedIds.value = emptySet()
}

/**
 * Used for the delete buttons, the failed status and the failure hint, so every destructive or
 * error cue shares one red.
 */
private val DownloadErrorColor = Color(0xFFFF6B6B)

/**
 * The selection-mode header: close, a count, a toggle that selects or clears all, optional resume
 * and pause, and delete. The parent computes which buttons appear and what each does. This
 * composable only lays them out.
 */
@Composable
internal fun DownloadsSelectionBar(
    selectedCount: Int,
    allSelected: Boolean,
    canResume: Boolean,
    canPause: Boolean,
    onClose: () -> Unit,
    onSelectAll: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onDelete: () -> Unit,
) {
    // Vertical padding gives the bar roughly the height of the top bar it replaces.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Closing clears the selection without touching any download.
        BarIconButton(Icons.Rounded.Close, tx("downloads.fa8827", "بستن"), onClose)
        // The weight lets the count take the leftover width, so the icon buttons keep their size
        // and a long label ends in an ellipsis. The number goes through `withFaDigits`, so 12
        // selected shows with Persian digits.
        Text(
            text = tx("downloads.9d2438", "{count} انتخاب شده", "count" to withFaDigits(selectedCount.toString())),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Select the whole list as a batch or canceling the whole selection if already selected.
        BarIconButton(
            if (allSelected) Icons.Rounded.Deselect else Icons.Rounded.SelectAll,
            tx(
                if (allSelected) "downloads.4ebfc2" else "downloads.aa75ff",
                if (allSelected) "لغو انتخاب همه" else "انتخاب همه",
            ),
            onSelectAll,
        )
        // Shown only if at least one selected item is paused or failed. The batch action still
        // skips any selected item that is not resumable.
        if (canResume) {
            BarIconButton(Icons.Rounded.PlayArrow, tx("downloads.2b189d", "ادامه دانلود"), onResume)
        }
        // Shown only if at least one selected item is downloading or queued. Both this button and
        // resume can show at once for a mixed selection.
        if (canPause) {
            BarIconButton(Icons.Rounded.Pause, tx("downloads.6e7237", "توقف دانلود"), onPause)
        }
        // Delete is always available in selection mode, because the mode cannot exist with an
        // empty selection.
        BarIconButton(
            Icons.Rounded.Delete,
            tx("downloads.fecba6", "حذف انتخاب\u200cشده\u200cها"),
            onDelete,
            tint = DownloadErrorColor,
        )
    }
}

// Transparent icon button for the selection bar.
@Composable
internal fun BarIconButton(
    icon: ImageVector,
    description: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.onBackground,
) {
    // The standard icon button provides the minimum touch target and the ripple.
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = description, tint = tint)
    }
}

/**
 * One card per download. The status string drives the label and color, the artwork overlay glyph,
 * which action button appears, and whether the progress row and failure hint show. In selection
 * mode the action buttons give way to a check circle, and taps go to `onClick` for toggling.
 */
@Composable
internal fun DownloadRow(
    item: app.sydabex.com.core.model.DownloadItem,
    isSelectionMode: Boolean,
    isSelected: Boolean,
    onLongPress: () -> Unit,
    onClick: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onDelete: () -> Unit,
) {
    // Unknown status strings fall back to a muted "unknown" label, not an error.
    val status = statusInfo(item.status)
    // Clamped so the bar and the percentage stay in range. For example, 1.3 becomes 1.0 and shows
    // 100, and -0.2 becomes 0.
    val progress = item.progress.coerceIn(0f, 1f)
    val isDownloading = item.status == "downloading"
    val isQueued = item.status == "queued"
    val isPaused = item.status == "paused"
    val isFailed = item.status == "failed"
    // Completed and failed cards have no progress row. Failed cards show a retry hint instead.
    val showProgress = isDownloading || isQueued || isPaused

    // Selected cards get a tinted fill plus a border. Unselected cards use `Modifier` unchanged,
    // so there is no border to lay out.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(if (isSelected) appPrimary.copy(alpha = 0.14f) else appSurface)
            .then(
                if (isSelected) Modifier.border(1.5.dp, appPrimary.copy(alpha = 0.55f), RoundedCornerShape(20.dp))
                else Modifier
            )
            .combinedClickable(
                onClickLabel = tx("downloads.fc953a", "انتخاب برای عملیات گروهی"),
                onClick = onClick,
                onLongClick = { if (!isSelectionMode) onLongPress() },
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Artwork with status overlay, title and status, then the actions.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clipping the box makes the dark overlay follow the artwork's rounded corners.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The artwork gets the same corner radius as the clipping box, so the two edges
                // line up.
                Artwork(
                    url = item.artworkUrl,
                    modifier = Modifier.fillMaxSize(),
                    cornerRadius = 14.dp,
                )
                // Every status except downloading, including completed and unknown ones, gets a
                // darkened overlay with a glyph. Only active downloads show the artwork
                // unobstructed.
                if (!isDownloading) {
                    // The 40% black layer keeps the white glyph readable on light artwork.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.40f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Completed and any unrecognized status share the cloud-download glyph.
                        val overlayGlyph = when (item.status) {
                            "failed" -> Icons.Rounded.Refresh
                            "paused" -> Icons.Rounded.PlayArrow
                            "queued" -> Icons.Rounded.Schedule
                            else -> Icons.Rounded.CloudDownload
                        }
                        // Decorative only, since the status label beside it already conveys the
                        // state.
                        Icon(
                            imageVector = overlayGlyph,
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
            }
            // Fixed gap between the artwork and the text column.
            Spacer(Modifier.width(12.dp))
            // The weight makes the title column absorb the leftover width between the artwork and
            // the buttons.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is cut to one line with an ellipsis, so long titles never push the
                // action buttons off the card.
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = appText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Row of status badge and downloading speed
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The dot pulses only while downloading. Every other status shows a steady
                    // dot.
                    StatusDot(color = status.color, isLive = isDownloading)
                    // The label uses the same color as the dot, taken from `statusInfo`.
                    Text(
                        text = status.label,
                        style = MaterialTheme.typography.labelMedium,
                        color = status.color,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                    // Speed appears only for active downloads with a positive rate, so a stalled
                    // download shows just its status.
                    if (isDownloading && item.speedBytesPerSec > 0) {
                        // Separator between the status label and the speed.
                        Text(
                            text = "·",
                            style = MaterialTheme.typography.labelMedium,
                            color = appMuted,
                        )
                        // The U+2066 and U+2069 characters form a left-to-right bidi isolate. They
                        // keep a value like "1.5 MB/s" in its own order inside right-to-left text.
                        Text(
                            text = "\u2066${formatSpeed(item.speedBytesPerSec)}\u2069",
                            style = MaterialTheme.typography.labelMedium,
                            color = appMuted,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Fixed gap between the text column and the trailing controls.
            Spacer(Modifier.width(10.dp))
            // Selection checkbox or play, pause, and delete buttons.
            if (isSelectionMode) {
                // Replaces all per-item buttons while selecting, so actions in that mode go
                // through the batch bar.
                SelectionCheck(isSelected)
            } else {
                // The plain modifier adds nothing here.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Completed and unrecognized statuses match no branch and get only the delete
                    // button.
                    when {
                        // Queued items can be paused like running ones, which matches
                        // `PausableStatuses`.
                        isDownloading || isQueued -> {
                            CircleActionButton(
                                icon = Icons.Rounded.Pause,
                                description = tx("downloads.6e7237", "توقف دانلود"),
                                containerColor = appPrimary.copy(alpha = 0.14f),
                                iconColor = appPrimary,
                                onClick = onPause,
                            )
                        }
                        // Resumes a paused download.
                        isPaused -> {
                            CircleActionButton(
                                icon = Icons.Rounded.PlayArrow,
                                description = tx("downloads.2b189d", "ادامه دانلود"),
                                containerColor = appPrimary.copy(alpha = 0.14f),
                                iconColor = appPrimary,
                                onClick = onResume,
                            )
                        }
                        // Retry calls the same `onResume` as a paused download, only with a
                        // refresh icon and a different label.
                        isFailed -> {
                            CircleActionButton(
                                icon = Icons.Rounded.Refresh,
                                description = tx("downloads.5bdddf", "تلاش دوباره"),
                                containerColor = appPrimary.copy(alpha = 0.14f),
                                iconColor = appPrimary,
                                onClick = onResume,
                            )
                        }
                    }
                    // Delete is always shown outside selection mode and removes only this item's
                    // entry by its URL.
                    CircleActionButton(
                        icon = Icons.Rounded.Delete,
                        description = tx("downloads.02ac8d", "حذف از دانلودها"),
                        containerColor = DownloadErrorColor.copy(alpha = 0.12f),
                        iconColor = DownloadErrorColor,
                        onClick = onDelete,
                    )
                }
            }
        }
        // Download progress, size, and percentage
        if (showProgress) {
            // Downloaded and total size
            val sizeLabel = run {
                // Byte counts come straight from the item and are not clamped.
                val downloaded = item.bytesDownloaded
                // A zero or negative total is treated as unknown.
                val total = item.bytesTotal
                // With a total of 5,242,880 bytes and 1,572,864 downloaded, the label reads "1.5
                // of 5" megabytes in Persian digits. With an unknown total it shows only the
                // downloaded amount, and with nothing downloaded it is empty.
                when {
                    total <= 0L -> {
                        // An empty label here is what the blank check further down relies on to
                        // hide the text.
                        if (downloaded <= 0L) ""
                        else withFaDigits(
                            tx(
                                "downloads.bfa939",
                                "{size} مگابایت",
                                "size" to fmtMb(downloaded),
                            )
                        )
                    }
                    else -> withFaDigits(
                        tx(
                            "downloads.7b848d",
                            "{downloaded} از {total} مگابایت",
                            "downloaded" to fmtMb(downloaded),
                            "total" to fmtMb(total),
                        )
                    )
                }
            }
            // The size label, the bar and the percent text share one row, and the bar's weight
            // takes the remaining width.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Queued items never show a size, even if bytes are already recorded.
                if (!isQueued && sizeLabel.isNotBlank()) {
                    // Muted so the size stays secondary to the percentage.
                    Text(
                        text = sizeLabel,
                        style = MaterialTheme.typography.bodySmall,
                        color = appMuted,
                        maxLines = 1,
                    )
                }
                // The weight passed in here overrides the bar's own full-width fill inside the
                // row.
                DownloadProgressBar(
                    progress = progress,
                    isQueued = isQueued,
                    isPaused = isPaused,
                    modifier = Modifier.weight(1f),
                )
                // Queued items show a waiting message instead of a percentage, because their bar
                // is a shimmer, not real progress.
                when {
                    // Uses the same muted color as the size label.
                    isQueued -> {
                        // A single line keeps the row height stable.
                        Text(
                            text = tx("downloads.14b20b", "در انتظار شروع"),
                            style = MaterialTheme.typography.bodySmall,
                            color = appMuted,
                            maxLines = 1,
                        )
                    }
                    else -> {
                        // The percentage is truncated, not rounded, so 0.999 shows 99. The U+066A
                        // character is the Arabic percent sign. A paused download's percentage is
                        // muted to match its grey bar.
                        Text(
                            text = tx(
                                "downloads.166794",
                                "{percent}\u066a",
                                "percent" to withFaDigits((progress * 100).toInt().toString()),
                            ),
                            style = MaterialTheme.typography.labelMedium,
                            color = if (isPaused) appMuted else status.color,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
        // Failed downloads show a retry hint.
        if (isFailed) {
            // Up to two lines, then an ellipsis.
            Text(
                text = tx("downloads.6cc501", "دانلود ناموفق بود؛ برای تلاش دوباره دکمه را بزنید."),
                style = MaterialTheme.typography.bodySmall,
                color = DownloadErrorColor.copy(alpha = 0.9f),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Public wrapper that passes the icon, title and subtitle through to `AppEmptyState` unchanged.
 */
@Composable
fun DownloadsEmptyState(
    icon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes straight through to `AppEmptyState`.
    AppEmptyState(
        icon = icon,
        title = title,
        subtitle = subtitle,
        modifier = modifier,
    )
}

/**
 * The single empty state this screen uses when the download list has no entries.
 */
@Composable
private fun EmptyDownloadsState() {
    // Shares the cloud-download icon with the default overlay glyph used on cards.
    DownloadsEmptyState(
        icon = Icons.Rounded.CloudDownload,
        title = tx("downloads.c4613b", "دانلودی در حال انجام نیست"),
        subtitle = tx(
            "downloads.cc8c3e",
            "وقتی آهنگی را دانلود کنید، وضعیتش همین\u200cجا نشان داده می\u200cشود.",
        ),
    )
}

// Progress bar for a download: while queued, the bar shimmers instead of showing progress.
@Composable
internal fun DownloadProgressBar(
    progress: Float,
    isQueued: Boolean,
    isPaused: Boolean,
    modifier: Modifier = Modifier,
) {
    // A paused download keeps its fill length but turns grey.
    val barColor = if (isPaused) appMuted else appPrimary
    // The track uses a half-transparent border color so it stays visible on both selected and
    // unselected cards.
    val trackColor = appBorder.copy(alpha = 0.50f)

    // In the queued case, the bar's fill length itself is animated rather than its opacity.
    if (isQueued) {
        // Shimmer while queued
        val transition = rememberInfiniteTransition(label = "queued")
        // The animated value runs from 0.15 to 0.50 over 900 ms and reverses, so the fill grows
        // from 15% to 50% of the width and back. The name says alpha, but it is used as a progress
        // fraction.
        val shimmerAlpha by transition.animateFloat(
            initialValue = 0.15f,
            targetValue = 0.50f,
            animationSpec = infiniteRepeatable(
                animation = tween(900),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "shimmer",
        )
        // The lambda form reads the animated value at draw time. The fill is drawn at 55% opacity
        // to mark it as an indeterminate state.
        LinearProgressIndicator(
            progress = { shimmerAlpha },
            modifier = modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = barColor.copy(alpha = 0.55f),
            trackColor = trackColor,
        )
    } else {
        // Percent progress
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = barColor,
            trackColor = trackColor,
        )
    }
}

/**
 * Outlined circle when unselected, and a filled primary circle with a white check when selected.
 */
@Composable
private fun SelectionCheck(selected: Boolean) {
    // The background is applied before the border, so the 1.5 dp ring sits on top of the fill.
    Box(
        modifier = Modifier
            .size(26.dp)
            .clip(CircleShape)
            .background(if (selected) appPrimary else Color.Transparent)
            .border(
                width = 1.5.dp,
                color = if (selected) appPrimary else appMuted,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The check icon is decorative, since selection is already shown by the fill and the
        // card's border.
        if (selected) {
            Icon(Icons.Rounded.Check, contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * A 40 dp round button with a 24 dp icon, used for the per-card pause, resume, retry and delete
 * actions.
 */
@Composable
internal fun CircleActionButton(
    icon: ImageVector,
    description: String,
    containerColor: Color,
    iconColor: Color,
    onClick: () -> Unit,
) {
    // Clipping to a circle before `clickable` keeps the ripple and the hit area round.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(containerColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The description is the only label screen readers get for this button.
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = iconColor,
            modifier = Modifier.size(24.dp),
        )
    }
}

// Small colored status dot; while live it pulses.
@Composable
internal fun StatusDot(color: Color, isLive: Boolean) {
    // The transition exists only while `isLive` is true, so a dot that stops being live drops its
    // animation and falls back to full opacity.
    val alpha = if (isLive) {
        // Each live dot gets its own transition, so dots on different cards pulse independently.
        val transition = rememberInfiniteTransition(label = "statusDot")
        // Opacity runs from 0.30 to 1.00 over 850 ms and reverses, which makes one full pulse take
        // 1.7 s.
        val value by transition.animateFloat(
            initialValue = 0.30f,
            targetValue = 1.00f,
            animationSpec = infiniteRepeatable(
                animation = tween(850),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "statusDotAlpha",
        )
        // The value is read here during composition, so each animation frame recomposes this dot.
        value
    } else {
        // Non-live dots stay at full opacity.
        1f
    }
    // A 7 dp circle whose color carries the status and whose opacity carries the pulse.
    Box(
        modifier = Modifier
            .size(7.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = alpha)),
    )
}

// ── Status tools and Persian format ────────────────────────────────────────────────

// Persian label and color for each download status.
@Composable
private fun statusInfo(status: String): StatusMeta = when (status) {
    "completed" -> StatusMeta(tx("downloads.fb4249", "دانلود شده"), appSuccess)
    "downloading" -> StatusMeta(tx("downloads.89373f", "در حال دانلود"), appPrimary)
    "paused" -> StatusMeta(tx("downloads.0bfd07", "متوقف شده"), appWarning)
    "failed" -> StatusMeta(tx("downloads.be365f", "خطا در دانلود"), DownloadErrorColor)
    "queued" -> StatusMeta(tx("downloads.247a06", "در صف"), appMuted)
    else -> StatusMeta(tx("downloads.264f61", "نامشخص"), appMuted)
}

// Sort position of a status in the list.
internal fun statusOrder(status: String): Int = when (status) {
    "downloading" -> 0
    "queued" -> 1
    "paused" -> 2
    "failed" -> 3
    else -> 4 // completed
}

/**
 * Speeds under 1024 KB/s show as whole kilobytes, truncated. For example, 1536 B/s gives 1.5 KB,
 * which shows as "1 KB/s". From 1 MB/s up, one decimal is kept: 3,300,000 B/s is about 3.147 MB
 * and shows as "3.1 MB/s".
 */
private fun formatSpeed(bytesPerSec: Long): String {
    // Uses binary units, so 1024 bytes make one KB.
    val kb = bytesPerSec / 1024.0
    // The threshold is exactly 1024 KB, so 1,048,576 B/s is the first rate shown in MB.
    return if (kb >= 1024.0) {
        // Digits are converted after formatting, so the decimal point and the unit stay in ASCII.
        withFaDigits("${trimDecimal(kb / 1024.0)} MB/s")
    } else {
        // `toInt` truncates, so any rate below 1024 B/s shows as 0 KB/s.
        withFaDigits("${kb.toInt()} KB/s")
    }
}

/**
 * Converts with binary megabytes. For example, 1,572,864 bytes gives 1.5, and 5,242,880 gives "5"
 * with no trailing ".0".
 */
private fun fmtMb(bytes: Long): String = trimDecimal(bytes / 1024.0 / 1024.0)

/**
 * Keeps at most one decimal by truncating, and drops the decimal when it is zero.
 */
private fun trimDecimal(value: Double): String {
    // Truncates toward zero rather than rounding: 12.37 becomes 123.7, then 123, then 12.3.
    val rounded = ((value * 10).toInt()) / 10.0  // يک رقم اعشار
    // A whole result such as 5.0 prints as "5", and anything else keeps its single decimal.
    return if (rounded % 1.0 == 0.0) rounded.toInt().toString() else rounded.toString()
}

/**
 * Replaces each ASCII digit with the Persian digit at the same index and leaves every other
 * character unchanged. For example, "12.5 MB/s" keeps its "." and its letters, and only 1, 2 and 5
 * change.
 */
internal fun withFaDigits(text: String): String {
    // The array's index order must match 0 to 9, because the lookup below subtracts '0' from the
    // character.
    val fa = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    // The builder lets the whole string be converted in one pass.
    return buildString {
        // `ch - '0'` gives the digit's value, from 0 to 9, which is used as the index into `fa`.
        for (ch in text) append(if (ch in '0'..'9') fa[ch - '0'] else ch)
    }
}
