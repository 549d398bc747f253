/*
 * Small function objects that each capture their inputs in constructor fields and perform one
 * action when invoked, so they can be passed wherever a no-argument callback is expected. One
 * writes Worker progress into the WorkManager database inside a transaction, after checking that
 * the work is RUNNING. The rest update Compose state holders, call view model methods, drive an
 * ExoPlayer or WebView, or open and share links. Several share MutableState objects with their
 * screen, so clearing a pending item or leaving selection mode shows up wherever that state is
 * read. None of them keep state of their own between calls.
 */
package androidx.work.impl.utils

import android.content.Context
import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import app.sydabex.com.core.downloader.WorkProgressWriter
import androidx.work.impl.model.WorkProgress
import app.sydabex.com.core.ads.InlineAdState
import app.sydabex.com.core.ads.NativeAd
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.model.VideoStreamOption
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveViewModel
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.feature.downloads.DownloadedFoldersViewModel
import app.sydabex.com.feature.downloads.DownloadsViewModel
import app.sydabex.com.feature.intro.IntroViewModel
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.ProfileAuthViewModel
import app.sydabex.com.feature.video.VideoPlayerViewModel
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.components.openExternalLink
import app.sydabex.com.ui.components.shareContentLink
import app.sydabex.com.ui.navigation.DrawerMenuEntry
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Writes one progress snapshot for the work identified by uuid, using the database held by the
 * WorkProgressWriter passed in; it returns null because it implements a Void-returning function
 * type.
 */
class UpdateProgressLambda(
    private val updater: WorkProgressWriter,
    private val uuid: UUID,
    private val data: Data
) : () -> Void? {
    override fun invoke(): Void? {
        val id = uuid.toString()
        Logger.LogcatLogger.get().debug(
            WorkProgressWriter.TAG,
            "Updating progress for $uuid ($data)"
        )
        val workDatabase = updater.mWorkDatabase
        // Everything below runs in one outer transaction, so the state check and the insert see
        // the same WorkSpec row; endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached.
        workDatabase.beginTransaction()
        try {
            // No WorkSpec for this id is treated as progress reported after the worker already
            // finished; the exception goes through the catch below and the transaction rolls back.
            val currentState = workDatabase.workSpecDao().getWorkSpec(id)
                ?: throw IllegalStateException(
                    "Calls to setProgressAsync() must complete before a " +
                        "ListenableWorker signals completion of work by returning an " +
                        "instance of Result."
                )
            // Progress is stored only while the work is RUNNING; for any other state a warning is
            // logged and the outer transaction still commits with nothing written.
            if (currentState.state === WorkInfo.State.RUNNING) {
                val progress = WorkProgress(id, data)
                val progressDao = workDatabase.workProgressDao()
                // The progress row is written in its own nested transaction.
                val progressDatabase: RoomDatabase = workDatabase
                // Room throws here if the call is made from within a suspending transaction
                // context, before any blocking transaction is started.
                progressDatabase.assertNotSuspendingTransaction()
                progressDatabase.beginTransaction()
                try {
                    // On Android SQLite, an inner endTransaction without setTransactionSuccessful
                    // also marks the outer transaction as failed, so a failed insert cannot be
                    // committed by the outer block.
                    progressDao.insert(progress)
                    progressDatabase.setTransactionSuccessful()
                } finally {
                    progressDatabase.endTransaction()
                }
            } else {
                Logger.LogcatLogger.get().warning(
                    WorkProgressWriter.TAG,
                    "Ignoring setProgressAsync(...). " +
                        "WorkSpec ($id) is not in a RUNNING state."
                )
            }
            workDatabase.setTransactionSuccessful()
        } catch (throwable: Throwable) {
            Logger.LogcatLogger.get().error(WorkProgressWriter.TAG, "Error updating Worker progress", throwable)
            throw throwable
        } finally {
            workDatabase.endTransaction()
        }
        return null
    }
}

/**
 * Logs the failure under the TapsellAds tag with the ad id and message, then reports
 * InlineAdState.Failed for this ad.
 */
class NativeAdFailedLambda(
    private val adId: String,
    private val message: String,
    private val nativeAd: NativeAd
) : () -> Unit {
    override fun invoke() {
        Log.d("TapsellAds", "Showing native ad ${adId} failed: ${message}")
        nativeAd.report(InlineAdState.Failed)
    }
}

/**
 * Launches in scope because animateScrollToPage suspends; it scrolls to the last tab, e.g. page 2
 * for three tabs.
 */
class ArchiveTabsScrollLambda(
    private val scope: CoroutineScope,
    private val tabs: List<String>,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(tabs.lastIndex)
        }
    }
}

/**
 * Hides the search field, empties the query text and reruns the view model search with an empty
 * query so the results match the cleared field.
 */
class ClearArtistSearchLambda(
    private val viewModel: ArtistsArchiveViewModel,
    private val searchVisible: MutableState<Boolean>,
    private val query: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        searchVisible.value = false
        query.value = ""
        viewModel.search("")
    }
}

/**
 * Starts playback of the whole collection from index 0, passing true as the last argument to
 * onPlay.
 */
class PlayCollectionLambda(
    private val onPlay: Function4<CollectionDetail, List<ContentSummary>, Int, Boolean, Unit>,
    private val collection: CollectionDetail,
    private val items: List<ContentSummary>
) : () -> Unit {
    override fun invoke() {
        onPlay(collection, items, 0, true)
    }
}

/**
 * Removes the download by its remoteUrl, then clears pendingItem.
 */
class RemoveDownloadedItemLambda(
    private val viewModel: DownloadedFolderViewModel,
    private val item: DownloadItem,
    private val pendingItem: MutableState<DownloadItem?>
) : () -> Unit {
    override fun invoke() {
        viewModel.remove(item.remoteUrl)
        pendingItem.value = null
    }
}

/**
 * Deletes the folder by name with an empty completion callback, then clears pendingFolder.
 */
class DeleteDownloadFolderLambda(
    private val viewModel: DownloadedFoldersViewModel,
    private val folder: DownloadFolder,
    private val pendingFolder: MutableState<DownloadFolder?>
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteFolder(folder.name) {}
        pendingFolder.value = null
    }
}

class ToggleSelectAllDownloadsLambda(
    private val items: List<DownloadItem>,
    private val selection: MutableState<Set<String>>,
    private val selectionMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // If the selection size equals the item count it becomes empty, otherwise it becomes the
        // set of all remoteUrls. Example: 3 items with 3 selected clears it; 3 items with 1
        // selected selects all 3.
        selection.value = if (selection.value.size == items.size) {
            emptySet()
        } else {
            items.mapTo(mutableSetOf()) {
                it.remoteUrl
            }
        }
        // An empty result, from deselecting everything or from an empty items list, also turns
        // selection mode off.
        if (selection.value.isEmpty()) {
            // Leave selection mode.
            selectionMode.value = false
            selection.value = emptySet()
        }
    }
}

class RemoveSelectedDownloadsLambda(
    private val viewModel: DownloadsViewModel,
    private val selection: MutableState<Set<String>>,
    private val selectionMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The selected set is read before it is reset below, and all its remoteUrls go to the view
        // model in one removeAll call.
        val remoteUrls = selection.value
        viewModel.removeAll(remoteUrls)
        // Leave selection mode.
        selectionMode.value = false
        selection.value = emptySet()
    }
}

/**
 * Plays content with a PlaybackQueueContext built from a fixed label and the whole items list, so
 * the queue holds every featured item.
 */
class PlayFeaturedContentLambda(
    private val onPlay: Function2<ContentSummary, PlaybackQueueContext, Unit>,
    private val content: ContentSummary,
    private val items: List<ContentSummary>
) : () -> Unit {
    override fun invoke() {
        val queueContext = PlaybackQueueContext(
            tx("home.006d23", "\u0648\u06cc\u0698\u0647"),
            items
        )
        onPlay(content, queueContext)
    }
}

class OpenAppUpdateLambda(
    private val context: Context,
    private val appUpdateInfo: AppUpdateInfo,
    private val viewModel: IntroViewModel
) : () -> Unit {
    override fun invoke() {
        // Opens the update link first, then writes the view model's _uiState directly. A forced
        // update leaves updateInfo in place, and when updateInfo is already null nothing changes.
        context.openExternalLink(appUpdateInfo.link)
        val uiState = viewModel._uiState
        val current = uiState.value
        val updateInfo = current.updateInfo
        // An optional update is dismissed once its link has been opened.
        if (updateInfo != null && !updateInfo.forceUpdate) {
            uiState.value = current.copy(updateInfo = null)
        }
    }
}

class DeletePlaylistLambda(
    private val viewModel: MyPlaylistsViewModel,
    private val playlist: MyPlaylist,
    private val pendingPlaylist: MutableState<MyPlaylist?>
) : () -> Unit {
    override fun invoke() {
        // With a blank userToken no delete is attempted and a notice is posted instead; in either
        // branch pendingPlaylist is cleared at the end.
        if (viewModel.userToken.isBlank()) {
            viewModel.noticeCenter.post(
                tx(
                    "playlists.dda27d",
                    "\u062a\u0648\u06a9\u0646 \u06a9\u0627\u0631\u0628\u0631 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u0634\u0648\u06cc\u062f."
                )
            )
        } else {
            // deletePlaylist is not called again when deletingId already equals this playlist's
            // id.
            val deletingId = viewModel._uiState.value.deletingId
            if (deletingId == null || deletingId != playlist.id) {
                viewModel.deletePlaylist(playlist)
            }
        }
        pendingPlaylist.value = null
    }
}

class SendOtpLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: ProfileAuthViewModel,
    private val phone: MutableState<String>
) : () -> Unit {
    /**
     * Hides the software keyboard when a controller exists, then sends the OTP request for the
     * current phone text.
     */
    override fun invoke() {
        keyboardController?.hide()
        viewModel.sendOtp(phone.value)
    }
}

class HapticClickLambda(
    private val haptics: AppHaptics,
    private val onClick: Function1<String, Unit>,
    private val value: String
) : () -> Unit {
    /**
     * Plays a tap haptic before forwarding the captured string to onClick.
     */
    override fun invoke() {
        haptics.tap()
        onClick(value)
    }
}

class TogglePlaybackLambda(
    private val player: ExoPlayer,
    private val playbackEnded: MutableState<Boolean>,
    private val interactionCount: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Three cases: after playback has ended it seeks to position 0 and resumes; while playing
        // it pauses; otherwise it plays.
        if (playbackEnded.value) {
            player.seekTo(0L)
            player.playWhenReady = true
        } else if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
        }
        // interactionCount grows by one on every invoke, whichever branch ran.
        interactionCount.intValue = interactionCount.intValue + 1
    }
}

class ExternalPlaybackLambda(
    private val viewModel: VideoPlayerViewModel,
    private val option: VideoStreamOption,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val url = option.url
        // Blank stream URLs are ignored; otherwise the view model supplies a playback URL through
        // the callback, which passes it to openExternalLink.
        if (url.isNotBlank()) {
            viewModel.externalPlaybackUrl(url) { playbackUrl ->
                context.openExternalLink(playbackUrl)
            }
        }
    }
}

class PlayUrlLambda(
    private val player: ExoPlayer,
    private val url: String,
    private val pendingItem: MutableState<DownloadItem?>
) : () -> Unit {
    override fun invoke() {
        // Clears pendingItem, replaces the player's media with the given URL, prepares it and sets
        // it to start once ready.
        pendingItem.value = null
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true
    }
}

class CancelVideoDownloadLambda(
    private val viewModel: VideoPlayerViewModel,
    private val option: VideoStreamOption,
    private val dialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val url = option.url
        // The download is cancelled only for a non-blank URL, but the dialog is hidden in every
        // case.
        if (url.isNotBlank()) {
            viewModel.cancelDownload(url)
        }
        dialogVisible.value = false
    }
}

class VideoBackLambda(
    private val onBack: () -> Unit,
    private val firstPanelVisible: MutableState<Boolean>,
    private val secondPanelVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Closes at most one panel per invoke, checking firstPanelVisible before
        // secondPanelVisible, and calls onBack only when neither is shown.
        if (firstPanelVisible.value) {
            firstPanelVisible.value = false
        } else if (secondPanelVisible.value) {
            secondPanelVisible.value = false
        } else {
            onBack()
        }
    }
}

class ToggleLikeLambda(
    private val viewModel: VideoPlayerViewModel,
    private val content: ContentSummary,
    private val interactionCount: MutableIntState
) : () -> Unit {
    override fun invoke() {
        val id = content.id
        // Ids of 0 or below skip the like toggle, yet interactionCount is still incremented.
        if (id > 0L) {
            viewModel.toggleLike(id)
        }
        interactionCount.intValue = interactionCount.intValue + 1
    }
}

class ShareVideoLambda(
    private val context: Context,
    private val content: ContentSummary,
    private val interactionCount: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Shares id, title and subtitle with a fixed label and a null final argument, then counts
        // the interaction.
        context.shareContentLink(
            content.id,
            content.title,
            content.subtitle,
            tx(
                "video.f7dc79",
                "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0648\u06cc\u062f\u06cc\u0648"
            ),
            null
        )
        interactionCount.intValue = interactionCount.intValue + 1
    }
}

class OpenWebViewInBrowserLambda(
    private val context: Context,
    private val fallbackUrl: String,
    private val webView: MutableState<WebView?>
) : () -> Unit {
    override fun invoke() {
        // Opens the WebView's current URL, falling back to fallbackUrl when there is no WebView,
        // no URL or a blank one.
        context.openExternalLink(webView.value?.url?.takeIf { it.isNotBlank() } ?: fallbackUrl)
    }
}

class ReloadWebViewLambda(
    private val fallbackUrl: String,
    private val errorVisible: MutableState<Boolean>,
    private val webView: State<WebView?>
) : () -> Unit {
    override fun invoke() {
        // Hides the error and reloads the current page, or fallbackUrl when its URL is null or
        // blank; with no WebView nothing is loaded.
        errorVisible.value = false
        webView.value?.loadUrl(webView.value?.url?.takeIf { it.isNotBlank() } ?: fallbackUrl)
    }
}

class ArtistClickLambda(
    private val haptics: AppHaptics,
    private val onClick: Function1<ArtistCredit, Unit>,
    private val artist: ArtistCredit
) : () -> Unit {
    override fun invoke() {
        // Plays a tap haptic, then passes the captured artist to onClick.
        haptics.tap()
        onClick(artist)
    }
}

class DrawerEntryClickLambda(
    private val haptics: AppHaptics,
    private val onNavigate: Function1<String, Unit>,
    private val entry: DrawerMenuEntry
) : () -> Unit {
    override fun invoke() {
        // Plays a tap haptic, then navigates to the entry's route.
        haptics.tap()
        onNavigate(entry.route)
    }
}
