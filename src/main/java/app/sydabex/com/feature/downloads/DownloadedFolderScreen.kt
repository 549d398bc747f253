/*
 * Shows the tracks of one download folder, plus the sheet and dialogs that act on a single track.
 * DownloadedFolderScreen reads the tracks, the folder list and the folder name from its view
 * model. It passes taps either back to the view model or out through the caller's callbacks. Three
 * nullable state values decide which overlay is open: a track's options sheet, the move dialog or
 * the delete confirmation. The sheet's actions clear their own value before setting the next one,
 * so the sheet closes as the dialog opens. FolderTrackRow and TrackOptionsSheet hold no state and
 * report taps only through the lambdas they are given.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.downloader.displayFolderName
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.ToolbarIconButton
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText

/**
 * One download folder's tracks, newest first. A tap plays the folder from that track through
 * [onAction] (the folder's title, its tracks and the start index); the top bar plays it from the
 * start. A track whose file is missing shows a redownload button; the others open their options:
 * play the track alone through [onNavigate], move it to another folder, or delete its file after a
 * confirmation.
 */
@Composable
fun DownloadedFolderScreen(
    onBack: () -> Unit,
    onAction: (String, List<CollectionTrack>, Int) -> Unit,
    modifier: Modifier = Modifier,
    onNavigate: (DownloadItem) -> Unit,
    viewModel: DownloadedFolderViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least started, and each new emission
    // recomposes the list and any open dialog that reads them.
    val tracks by viewModel.tracks.collectAsStateWithLifecycle()
    val folders by viewModel.folders.collectAsStateWithLifecycle()
    // The title is recomputed from the view model's folder name on each recomposition, and this
    // same displayed string is what onAction receives as the queue's name.
    val title = displayFolderName(viewModel.folderName)
    // Each of these holds the track an overlay is about to act on, or null when that overlay is
    // closed; remember keeps them across recompositions, and they are lost when the screen leaves
    // composition.
    var optionsFor by remember { mutableStateOf<DownloadItem?>(null) }
    var moving by remember { mutableStateOf<DownloadItem?>(null) }
    var deleting by remember { mutableStateOf<DownloadItem?>(null) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .navigationBarsPadding(),
    ) {
        DownloadsTopBar(title = title, onBack = onBack) {
            // The play-all button exists only when there are tracks, so this path never hands
            // onAction an empty list with start index 0.
            if (tracks.isNotEmpty()) {
                ToolbarIconButton(
                    icon = Icons.Rounded.PlayArrow,
                    contentDescription = tx("player.7083cf", "پخش"),
                    onClick = { onAction(title, tracks.map { it.toCollectionTrack() }, 0) },
                    tint = appPrimary,
                )
            }
        }
        // The bottom padding adds LocalBottomChromeInset so the last row can scroll past the inset
        // the navigation layer provides instead of ending under it.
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
            // The empty item is added next to itemsIndexed, not in place of it; with no tracks
            // itemsIndexed adds nothing, so the empty state is the only item.
            if (tracks.isEmpty()) {
                item(key = "empty", content = DownloadedFolderScreenLambda1.emptyStateItem)
            }
            // Rows are keyed by remoteUrl, so each URL must appear once in the folder, because
            // LazyColumn throws on duplicate keys. A tap maps the whole list and passes the row's
            // index: with tracks A, B and C, tapping B starts the folder at index 1.
            itemsIndexed(items = tracks, key = { _, item -> item.remoteUrl }) { index, item ->
                FolderTrackRow(
                    item = item,
                    onClick = { onAction(title, tracks.map { it.toCollectionTrack() }, index) },
                    onRedownload = { viewModel.redownload(item.remoteUrl) },
                    onMore = { optionsFor = item },
                )
            }
        }
    }

    // Play, Move and Delete each set optionsFor to null first, so the sheet leaves composition in
    // the same recomposition in which the next step begins.
    optionsFor?.let { item ->
        TrackOptionsSheet(
            item = item,
            onDismiss = { optionsFor = null },
            onPlay = {
                optionsFor = null
                onNavigate(item)
            },
            onMove = {
                optionsFor = null
                moving = item
            },
            onDelete = {
                optionsFor = null
                deleting = item
            },
        )
    }
    // The move dialog is the second step after the sheet's Move; moving is cleared only on
    // dismissal or inside the lambda passed to move, so after a folder is picked the dialog stays
    // open until the view model invokes that lambda.
    moving?.let { item ->
        AlertDialog(
            onDismissRequest = { moving = null },
            confirmButton = DownloadedFolderScreenComposables.`lambda-9`,
            dismissButton = {
                TextButton(
                    onClick = { moving = null },
                    colors = ButtonDefaults.textButtonColors(contentColor = appMuted),
                    content = DownloadedFolderScreenComposables.`lambda-10`,
                )
            },
            title = DownloadedFolderScreenComposables.`lambda-11`,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The track's current folder is filtered out, so a track is never offered its
                    // own folder; when that folder is the only one, the dialog lists no targets.
                    folders.filter { it.name != item.folderName }.forEach { folder ->
                        TrackOptionRow(Icons.Rounded.Folder, displayFolderName(folder.name), {
                            // The folder's raw name goes to move, while displayFolderName is used
                            // only for the label shown in the row.
                            viewModel.move(item.remoteUrl, folder.name) { moving = null }
                        })
                    }
                }
            },
            containerColor = appSurface,
        )
    }
    // deleting is set to null before remove is called, so the dialog closes without waiting for
    // the removal, and no completion callback is passed here.
    deleting?.let { item ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        deleting = null
                        viewModel.remove(item.remoteUrl)
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFFF6B6B)),
                    content = DownloadedFolderScreenComposables.`lambda-1`,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { deleting = null },
                    colors = ButtonDefaults.textButtonColors(contentColor = appMuted),
                    content = DownloadedFolderScreenComposables.`lambda-2`,
                )
            },
            title = DownloadedFolderScreenComposables.`lambda-3`,
            text = DownloadedFolderScreenComposables.`lambda-4`,
            containerColor = appSurface,
        )
    }
}

/** A track of the folder: artwork, title and artists; a missing file offers a redownload. */
@Composable
private fun FolderTrackRow(item: DownloadItem, onClick: () -> Unit, onRedownload: () -> Unit, onMore: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the ripple follow the
    // rounded corners; the padding comes last, so the inner space is also part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(appSurface)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(url = item.artworkUrl, modifier = Modifier.size(48.dp), cornerRadius = 12.dp)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width remains after the artwork and the
        // trailing button, which lets the single-line ellipsis take effect on long titles.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = appText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.artistNames,
                style = MaterialTheme.typography.bodySmall,
                color = appMuted,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Only the exact status string "missing" shows the redownload button; every other status,
        // including unrecognised ones, gets the options button.
        if (item.status == "missing") {
            IconButton(onClick = onRedownload, content = DownloadedFolderScreenComposables.`lambda-5`)
        } else {
            IconButton(onClick = onMore, content = DownloadedFolderScreenComposables.`lambda-6`)
        }
    }
}

/** The options of one downloaded track: play it alone, move it to another folder, delete it. */
@Composable
fun TrackOptionsSheet(
    item: DownloadItem,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    onMove: () -> Unit,
    onDelete: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully expanded, without stopping at a half-height
    // state first.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = appSurface,
        dragHandle = DownloadedFolderScreenComposables.`lambda-8`,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = item.title,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                style = MaterialTheme.typography.titleSmall,
                color = appText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The sheet's buttons only call the lambdas they are given; closing the sheet and
            // opening the next dialog are left to the caller.
            TrackOptionRow(Icons.Rounded.PlayArrow, tx("player.7083cf", "پخش"), onPlay)
            TrackOptionRow(Icons.Rounded.Folder, tx("downloads.1813e3", "انتقال به پوشه"), onMove)
            // The delete row is given the same colour that the folder screen uses for its delete
            // confirmation button.
            TrackOptionRow(Icons.Rounded.DeleteOutline, tx("downloads.98827c", "حذف فایل"), onDelete, Color(0xFFFF6B6B))
        }
    }
}
