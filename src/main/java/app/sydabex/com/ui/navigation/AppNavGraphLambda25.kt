/*
 * Runs one of six click handlers, chosen by kind: starting a queue-entry download with a notice,
 * toggling a queue entry's download, registering an account, seeking a video, starting a video
 * download, or downloading an album track. Callers must fill the six untyped slots in the order
 * that the matching branch casts them. Only kind 1 has a typed constructor, and it places the
 * download item first and the entry second. If the slots do not match kind, the handler fails at a
 * cast when it runs.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.model.VideoStreamOption
import app.sydabex.com.feature.profile.ProfileAuthViewModel
import app.sydabex.com.feature.video.DownloadUi
import app.sydabex.com.feature.video.VideoPlayerViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Click handlers for downloads, registration and video seeking; [kind] selects which one runs
 * and how the captured values are read.
 */
internal class AppNavGraphLambda25(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val kind: Int,
) : () -> Unit {

    /** Download button of a queue entry: starts, pauses or resumes depending on the item's status. */
    constructor(
        entry: PlayerQueueEntry,
        item: DownloadItem?,
        onPauseDownload: (String) -> Unit,
        onResumeDownload: (String) -> Unit,
        onStartDownload: (PlayerQueueEntry, String) -> Unit,
        snapshot: MutableState<PlayerSnapshot>,
    ) : this(item, entry, onPauseDownload, onResumeDownload, onStartDownload, snapshot, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = first as NavigationPlayerViewModel
                val entry = second as PlayerQueueEntry
                // The string in third is the source title that startDownload receives with the
                // entry; the notice then uses the entry's own title.
                viewModel.startDownload(entry, third as String)
                showDownloadStartedNotice(
                    entry.title,
                    fourth as NavHostController,
                    fifth as SnackbarHostState,
                    sixth as CoroutineScope,
                )
            }
            1 -> {
                val snapshot = sixth as MutableState<PlayerSnapshot>
                val entry = second as PlayerQueueEntry
                // A blank download URL falls back to the stream URL, and if both are blank the
                // click does nothing.
                val downloadUrl = entry.downloadUrl.ifBlank { entry.streamUrl }
                if (downloadUrl.isNotBlank()) {
                    // The status picks the action. Completed does nothing. Failed or paused calls
                    // the resume handler in fourth. Downloading or queued calls the pause handler
                    // in third. A null item or any other status starts a new download, named with
                    // the snapshot's current sourceTitle.
                    when ((first as DownloadItem?)?.status) {
                        "completed" -> Unit
                        "failed" -> (fourth as (String) -> Unit)(downloadUrl)
                        "downloading" -> (third as (String) -> Unit)(downloadUrl)
                        "paused" -> (fourth as (String) -> Unit)(downloadUrl)
                        "queued" -> (third as (String) -> Unit)(downloadUrl)
                        else -> (fifth as (PlayerQueueEntry, String) -> Unit)(entry, snapshot.value.sourceTitle)
                    }
                }
            }
            // Hides the keyboard only when a controller is present, then registers with the
            // current values of the three text states in the order third, fourth, fifth.
            2 -> {
                (first as SoftwareKeyboardController?)?.hide()
                (second as ProfileAuthViewModel).register(
                    (third as MutableState<String>).value,
                    (fourth as MutableState<String>).value,
                    (fifth as MutableState<String>).value,
                )
            }
            // For example, a float of 0.25 and a long of 200000 give 50000, with toLong dropping
            // any fraction. That value goes to the player, is stored in fourth, and then the
            // Boolean in fifth is cleared.
            3 -> {
                // Seek to the dragged fraction of the total duration.
                val position = ((second as MutableFloatState).floatValue * (third as MutableLongState).longValue).toLong()
                (first as ExoPlayer).seekTo(position)
                (fourth as MutableLongState).longValue = position
                (fifth as MutableState<Boolean>).value = false
                // The counter in sixth is raised by one on every seek.
                val interactions = sixth as MutableIntState
                interactions.intValue = interactions.intValue + 1
            }
            4 -> {
                // Only an idle download state starts a download of the content with the chosen
                // stream; any other state sets the Boolean in fifth instead, and both paths raise
                // the counter in sixth.
                if (first as DownloadUi == DownloadUi.Idle.INSTANCE) {
                    (second as VideoPlayerViewModel).downloadVideo(third as ContentSummary, fourth as VideoStreamOption)
                } else {
                    (fifth as MutableState<Boolean>).value = true
                }
                val interactions = sixth as MutableIntState
                interactions.intValue = interactions.intValue + 1
            }
            else -> {
                // Every kind above 4, and any negative kind, lands here: the track is downloaded
                // under its collection's title, and a notice is shown as in kind 0.
                val albumTitle = (third as CollectionDetail).title
                val viewModel = first as NavigationPlayerViewModel
                val track = second as CollectionTrack
                viewModel.startDownload(track, albumTitle)
                showDownloadStartedNotice(
                    track.title,
                    fourth as NavHostController,
                    fifth as SnackbarHostState,
                    sixth as CoroutineScope,
                )
            }
        }
    }
}
