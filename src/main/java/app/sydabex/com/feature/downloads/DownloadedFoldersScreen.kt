/*
 * Lists the download folders with a stats row, a pill for running downloads, and dialogs for
 * creating and deleting a folder. DownloadedFoldersScreen collects the folders and the active
 * download count from its view model. Two remembered values decide whether the create dialog or a
 * delete confirmation is open. Creating goes through CreateFolderDialog, where both the confirm
 * button and the keyboard's Done run a CreateFolderConfirmAction; the screen closes that dialog
 * only once the view model reports a created folder. ActiveDownloadsPill, FolderRow and
 * FolderStatCard hold no state, and they report taps only through the lambdas they receive.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudDownload
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.downloader.displayFolderName
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ToolbarIconButton
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import ir.tapsell.sdk.FolderStatsRow

/**
 * The download folders: their stats, a pill to the active downloads while any run, and one row a
 * folder. A new folder is made from the top bar; a folder is deleted after a confirmation (its
 * tracks go to the default folder).
 */
@Composable
fun DownloadedFoldersScreen(
    onBack: () -> Unit,
    onOpenFolder: (String) -> Unit,
    onOpenDownloads: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DownloadedFoldersViewModel = hiltViewModel(),
) {
    // The folders flow feeds the stats row, the empty check and the rows all at once, so all three
    // always reflect the same emission.
    val folders by viewModel.folders.collectAsStateWithLifecycle()
    // The active count only controls whether the pill is visible and supplies the number it shows.
    val activeCount by viewModel.activeDownloadCount.collectAsStateWithLifecycle()
    // showCreate keeps the create dialog composed while it is true; folderToDelete holds the
    // folder awaiting confirmation, or null when no confirmation is open.
    var showCreate by remember { mutableStateOf(false) }
    var folderToDelete by remember { mutableStateOf<DownloadFolder?>(null) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .navigationBarsPadding(),
    ) {
        DownloadsTopBar(
            title = tx("downloads.8a5403", "مرور پوشه\u200cهای دانلود"),
            onBack = onBack,
        ) {
            // This button only opens the dialog; the folder itself is created later, from
            // CreateFolderDialog's onCreate.
            ToolbarIconButton(
                icon = Icons.Rounded.CreateNewFolder,
                contentDescription = tx("downloads.1da985", "پوشه جدید"),
                onClick = { showCreate = true },
                tint = appPrimary,
            )
        }
        // ActiveDownloadsPillContent implements the composable lambda type, so it is built here
        // and then invoked with this AnimatedVisibilityScope. When activeCount drops to 0 the pill
        // animates out, and it takes space above the list only while visible.
        AnimatedVisibility(visible = activeCount > 0) { ActiveDownloadsPillContent(activeCount, onOpenDownloads)(this) }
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
            // The stats item is keyed and always comes first, and it receives the same folder list
            // that the rows below use.
            item(key = "stats") { FolderStatsRow(summaries = folders) }
            // The default folder is always listed, so an empty library shows its row with no
            // tracks; the empty state comes when no folder holds a track.
            if (folders.all { it.trackCount == 0 }) {
                // all returns true on an empty list, so the empty state also shows when there are
                // no folders at all; rows for folders with zero tracks still follow it.
                item(key = "empty", content = DownloadedFoldersScreenComposables.`lambda-1`)
            }
            // Keys are folder names, so names must be unique. onDelete stores the whole folder
            // object, and the confirmation later reads its name from that object.
            items(items = folders, key = { it.name }) { folder ->
                FolderRow(
                    folder = folder,
                    onClick = { onOpenFolder(folder.name) },
                    onDelete = { folderToDelete = folder },
                )
            }
        }
    }

    // The dialog is closed either by dismissal or by a non-null result from createFolder. A null
    // result leaves the dialog composed, so the typed name survives for another try.
    if (showCreate) {
        CreateFolderDialog(
            onDismiss = { showCreate = false },
            onCreate = { name ->
                viewModel.createFolder(name) { created -> if (created != null) showCreate = false }
            },
        )
    }
    // The confirmation sets folderToDelete to null before calling deleteFolder, so the dialog
    // closes at once, and the empty callback discards whatever result comes back.
    folderToDelete?.let { folder ->
        AlertDialog(
            onDismissRequest = { folderToDelete = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        folderToDelete = null
                        viewModel.deleteFolder(folder.name) {}
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFFF6B6B)),
                    content = DownloadedFoldersScreenComposables.`lambda-2`,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { folderToDelete = null },
                    colors = ButtonDefaults.textButtonColors(contentColor = appMuted),
                    content = DownloadedFoldersScreenComposables.`lambda-3`,
                )
            },
            icon = DownloadedFoldersScreenComposables.`lambda-6`,
            title = DownloadedFoldersScreenComposables.`lambda-4`,
            text = DownloadedFoldersScreenComposables.`lambda-5`,
            containerColor = appSurface,
        )
    }
}

/** A pill that counts the running downloads and opens the downloads list. */
@Composable
fun ActiveDownloadsPill(count: Int, onClick: () -> Unit) {
    // The first padding is an outer margin outside the clip; the second comes after clickable, so
    // it is inner space inside the tappable pill.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .clip(CircleShape)
            .background(appPrimary.copy(alpha = 0.14f))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The dot is always drawn live here, because the screen shows the pill only while at least
        // one download runs.
        StatusDot(color = appPrimary, isLive = true)
        Text(
            text = tx("downloads.89373f", "در حال دانلود"),
            style = MaterialTheme.typography.labelLarge,
            color = appPrimary,
            fontWeight = FontWeight.SemiBold,
        )
        // The count goes through withFaDigits before display, and the screen composes the pill
        // only while the count is above 0.
        Text(
            text = withFaDigits(count.toString()),
            style = MaterialTheme.typography.labelLarge,
            color = appPrimary,
        )
    }
}

/** One folder: its icon, display name and track count; the delete button when it can be deleted. */
@Composable
fun FolderRow(folder: DownloadFolder, onClick: () -> Unit, onDelete: () -> Unit) {
    // clip comes before background and clickable, so the fill and the ripple share the rounded
    // corners; the final padding makes the inner space part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(appSurface)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(appPrimary.copy(alpha = 0.14f), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Rounded.Folder, contentDescription = null, tint = appPrimary)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) hands the name and count the width left after the icon box and the optional
        // delete button, so a long name ellipsizes instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = displayFolderName(folder.name),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = appText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The count line joins a translated label, a separator and the count; the track count
            // shows even when it is 0.
            Text(
                text = tx("downloads.9d93d6", "دانلود شده‌ها") + " · " +
                    withFaDigits(folder.trackCount.toString()),
                style = MaterialTheme.typography.bodySmall,
                color = appMuted,
                maxLines = 1,
            )
        }
        // The default folder takes the tracks of deleted folders, so it has no delete button.
        if (folder.name != "mymusic") {
            // This button is the row's only route to onDelete; a tap anywhere else on the row
            // opens the folder.
            IconButton(onClick = onDelete, content = DownloadedFoldersScreenComposables.`lambda-6`)
        }
    }
}

/** A small card of the stats row: an icon, a value and what it counts. */
@Composable
fun FolderStatCard(icon: ImageVector, title: String, subtitle: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied before the clip, so a size or weight it sets applies to the
    // card's outer bounds.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(appSurface)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(icon, contentDescription = null, tint = appPrimary, modifier = Modifier.size(22.dp))
        Column {
            // Title and subtitle are each limited to one line with the default clipping, so long
            // values are cut off without an ellipsis.
            Text(text = title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = appText, maxLines = 1)
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall, color = appMuted, maxLines = 1)
        }
    }
}

/** Asks for a new folder's name; [onCreate] gets the name typed, from the button or the keyboard. */
@Composable
fun CreateFolderDialog(onDismiss: () -> Unit, onCreate: (String) -> Unit) {
    // The MutableState itself, not its value, goes into each CreateFolderConfirmAction, so the
    // action reads the name at tap time. The state is forgotten when the dialog leaves
    // composition, so each new opening starts blank.
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = CreateFolderConfirmAction(onCreate, name, 0),
                enabled = name.value.isNotBlank(),
                colors = ButtonDefaults.textButtonColors(contentColor = appPrimary),
                content = DownloadedFoldersScreenComposables.`lambda-7`,
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = appMuted),
                content = DownloadedFoldersScreenComposables.`lambda-8`,
            )
        },
        title = DownloadedFoldersScreenComposables.`lambda-9`,
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = DownloadedFoldersScreenComposables.`lambda-10`,
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { CreateFolderConfirmAction(onCreate, name, 1)() }),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.onSurface,
                    unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                    cursorColor = appPrimary,
                    focusedBorderColor = appPrimary,
                    unfocusedBorderColor = appBorder,
                    focusedLabelColor = appPrimary,
                    unfocusedLabelColor = appMuted,
                ),
            )
        },
        containerColor = appSurface,
    )
}
