/*
 * Renders the player's options sheet for the current queue entry and maps each sheet action onto
 * shared state or player calls. The composable reads like, follow and artist flags from the
 * snapshot state. Like and follow toggles launch controller calls on the given coroutine scope.
 * Downloads go through onDownloadToggle with the three download callbacks. Sharing builds title
 * and subtitle from the snapshot at the moment the user taps. Sheet visibility and the
 * add-to-playlist target are changed only by writing the MutableState fields, which the holder of
 * the same state objects observes.
 */
package app.sydabex.com.feature.collection

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.shareStoryCard
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Writing isOptionsVisible, isSleepTimerVisible or addToPlaylistEntry is the only way this class
 * reports UI changes back, so these must be the same state objects the caller reads.
 */
private class PlayerOptionsSheetContent(
    private val currentEntry: PlayerQueueEntry,
    private val config: PlayerConfig,
    private val addToPlaylistEntry : MutableState<PlayerQueueEntry?>,
    private val activeDownloadState: DownloadItem,
    private val snapshot: MutableState<app.sydabex.com.core.model.PlayerSnapshot>,
    private val context: Context,
    private val isOptionsVisible: MutableState<Boolean>,
    private val isSleepTimerVisible: MutableState<Boolean>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val playerController: PlayerController,
    private val onStartDownload: (String, String?) -> Unit,
    private val onPauseDownload: (String) -> Unit,
    private val onResumeDownload: (String) -> Unit,
) {
    /**
     * As an extension on ColumnScope, this can only be invoked with a column receiver, so the
     * sheet content is laid out inside a column's content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading snapshot.value during composition subscribes this composable to the state, so a
        // finished like or follow toggle recomposes the sheet with fresh flags.
        val isLiked = snapshot.value.isLiked
        val isArtistFollowed = snapshot.value.isArtistFollowed
        // A null artist id tells the sheet there is no artist, for example to hide or disable
        // follow.
        val hasArtist = snapshot.value.currentArtistId != null
        // The action lambdas read snapshot.value when tapped, not at composition. Like and follow
        // launches are not awaited, so the flags change only when the snapshot does. The
        // sleep-timer action hides the options before showing the timer, so the two sheets do not
        // stack.
        PlayerOptionsSheet(
            entry = currentEntry,
            isLiked = isLiked,
            isArtistFollowed = isArtistFollowed,
            hasArtist = hasArtist,
            downloadState = activeDownloadState,
            config = config,
            onDismiss = { isOptionsVisible.value = false },
            onToggleLike = { coroutineScope.launch { playerController.toggleLikeCurrent() } },
            onToggleArtistFollow = { coroutineScope.launch { playerController.toggleArtistFollowCurrent() } },
            onAddToPlaylist = {
                addToPlaylistEntry.value = currentEntry
            },
            onSleepTimer = {
                isOptionsVisible.value = false
                isSleepTimerVisible.value = true
            },
            onDownload = {
                onDownloadToggle(
                    currentEntry,
                    activeDownloadState,
                    snapshot,
                    onPauseDownload,
                    onResumeDownload,
                    onStartDownload,
                )
            },
            onShareLink = {
                shareContentLink(
                    context = context,
                    sourcePostId = currentEntry.sourcePostId,
                    title = snapshot.value.title.ifBlank { "بالیوود موزیک" },
                    subtitle = snapshot.value.subtitle,
                    shareText = tx("player.d6c3ac", "اشتراک‌گذاری آهنگ"),
                )
            },
            onShareStory = {
                shareStoryCard(
                    context = context,
                    sourcePostId = currentEntry.sourcePostId,
                    title = snapshot.value.title.ifBlank { "بالیوود موزیک" },
                    subtitle = snapshot.value.subtitle,
                    // Blank entry artwork falls back to the snapshot's artwork
                    imageUrl = currentEntry.artworkUrl?.ifBlank { null } ?: snapshot.value.artworkUrl,
                )
            },
        )
    }
}
