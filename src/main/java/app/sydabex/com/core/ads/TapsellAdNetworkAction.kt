/*
 * Holds about thirty small UI and ad actions behind one Function0, selected by an integer code,
 * with two untyped arguments that each branch casts to the types it expects. Branches 0 to 2 share
 * a pattern: a Ref.BooleanRef passed as the first argument lets the action run once however often
 * it is invoked. Branch 2 frees a zone and starts its next waiting request, as the release in
 * ZoneRequestQueue does. The list and grid branches return a Boolean near-end check, branch 16
 * returns a Job, and the rest return Unit.
 */
package app.sydabex.com.core.ads

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.compose.animation.core.animate
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.emoji2.text.EmojiProcessor

import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.archive.ArchiveUiState
import app.sydabex.com.feature.archive.BrowseArchiveTabState
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveUiState
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveViewModel
import app.sydabex.com.feature.blog.BlogFilters
import app.sydabex.com.feature.blog.BlogPost
import app.sydabex.com.feature.blog.BlogViewModel
import app.sydabex.com.feature.collection.CollectionViewModel
import app.sydabex.com.feature.collection.typeLabel
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.feature.explore.PublicPlaylistsUiState
import app.sydabex.com.feature.profile.NotificationFilter
import app.sydabex.com.feature.profile.ProfileAuthViewModel
import app.sydabex.com.ui.components.openExternalLink

import ir.tapsell.sdk.tpsly

import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The class of first and second must match what the chosen method code casts them to, or invoke
 * throws ClassCastException.
 */
internal class TapsellAdNetworkAction(private val first: Any?, private val method: Int, private val second: Any?) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Any code outside 0 to 28 falls to the else branch, which treats first as a (Long?) ->
        // Unit callback.
        when (method) {
            0 -> {
                // The flag is set before the work, so a second invoke that shares this Ref does
                // nothing.
                if (!(first as Ref.BooleanRef).element) {
                    first.element = true
                    val processor = second as EmojiProcessor
                    // The processor's mSpanFactory serves as a second shared flag, so only the
                    // first of the actions using this processor runs the mMetadataRepo lambda and
                    // prepareBreak.
                    val started = processor.mSpanFactory as Ref.BooleanRef
                    if (!started.element) {
                        started.element = true
                        (processor.mMetadataRepo as () -> Any?)()
                        (processor.mGlyphChecker as AdsManager).prepareBreak()
                    }
                }
                return Unit
            }
            1 -> {
                if (!(first as Ref.BooleanRef).element) {
                    first.element = true
                    Log.i("TapsellAds", "Tapsell initialized")
                    (second as () -> Any?)()
                }
                return Unit
            }
            2 -> {
                if (!(first as Ref.BooleanRef).element) {
                    first.element = true
                    // Here second is a zone id. For example, if zone "z" has requests a and b
                    // waiting, a is taken off the queue and handed to run, which marks the zone
                    // busy again, and b stays queued.
                    val waiting = second as String
                    ZoneRequestQueue.busy.remove(waiting)
                    val next = ZoneRequestQueue.waiting[waiting]?.let { queue -> if (queue.isNotEmpty()) queue.removeFirst() else null }
                    if (next != null) ZoneRequestQueue.run(waiting, next)
                }
                return Unit
            }
            3 -> {
                // True when the last visible row is within 4 of the last item. With 20 items (last
                // index 19), the check passes once row 15 is visible. With no items, or nothing
                // visible, -1 ≥ -5 also yields true.
                val lastVisible = (first as LazyListState).layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                return lastVisible >= (second as ArchiveUiState).items.lastIndex - 4
            }
            4 -> {
                val last = (first as LazyListState).layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                return last >= (second as BrowseArchiveTabState).items.lastIndex - 4
            }
            5 -> {
                val query = (second as MutableState<String>).value
                (first as ArtistsArchiveViewModel).search(query)
                return Unit
            }
            6 -> {
                // The grid uses a margin of 6: with 30 items (last index 29), the check passes
                // from cell 23.
                val lastProxy = (first as LazyGridState).layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                val totalCount = (second as ArtistsArchiveUiState).items.lastIndex
                return lastProxy >= (totalCount - 6)
            }
            7 -> {
                // True while the first value does not exceed the second.
                return (first as MutableFloatState).floatValue <= (second as MutableFloatState).floatValue
            }
            8 -> {
                val post = second as BlogPost
                val cleanTitle = post.title
                // A blank post link falls back to the generated post link. Blank parts are
                // dropped, so an untitled post shares only its link.
                val link = post.link.ifBlank { shareLinkForPost(post.id) }
                val shareText = listOf(cleanTitle, link).filter { it.isNotBlank() }.joinToString("\n")
                // An exception from startActivity, such as no app to take the chooser, is
                // swallowed and nothing is shared.
                runCatching {
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, cleanTitle)
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    (first as Context).startActivity(Intent.createChooser(send, tx("blog.6716e4", "اشتراک\u200cگذاری نوشته")))
                }
                return Unit
            }
            9 -> {
                val state = second as MutableState<String>
                val reportDraft = state.value
                (first as Context).openExternalLink(reportDraft)
                // The draft is cleared after it is opened, so it is not sent again.
                state.value = ""
                return Unit
            }
            10 -> {
                (first as BlogViewModel)._state.update { it.copy(filters = BlogFilters(), activeRequestMode = "") }
                first.refresh()
                (second as MutableState<Boolean>).value = false
                return Unit
            }
            11 -> {
                val share = second as CollectionDetail
                // displayTitle and shareLabel are derived the same way: the title, or the type
                // label when the title is blank.
                val displayTitle = share.title.ifBlank { typeLabel(share) }
                val cleanArtist = share.artistNames.ifBlank { share.ownerName }
                val shareLabel = share.title.ifBlank { typeLabel(share) }
                // A playlist link is used only for type "playlist" with a positive ownerId. A
                // playlist with ownerId 0 gets a post link.
                val playlistUrl = if (share.type == "playlist" && share.ownerId > 0L) shareLinkForPlaylist(share.id) else shareLinkForPost(share.id)
                (first as Context).shareContentLink(share.id, displayTitle, cleanArtist, shareLabel, playlistUrl)
                return Unit
            }
            12 -> {
                (first as List<CollectionTrack>).forEach { track -> (second as PlayerController).enqueue(track) }
                return Unit
            }
            13 -> {
                val track = second as CollectionTrack
                (first as Context).shareContentLink(
                    track.sourcePostId,
                    track.title,
                    track.artistNames,
                    track.title,
                    null
                )
                return Unit
            }
            14 -> {
                (first as PlayerController).enqueue(second as CollectionTrack)
                return Unit
            }
            15 -> {
                val detail = second as CollectionDetail
                (first as CollectionViewModel).toggleFavorite(detail.id.toString(), detail.id)
                return Unit
            }
            16 -> {
                val dragOffset = second as MutableFloatState
                // Returns the launched Job. The offset animates from its current value to 0, and
                // each frame's value is written back.
                return (first as CoroutineScope).launch {
                    animate(dragOffset.floatValue, 0f) { value, _ -> dragOffset.floatValue = value }
                }
            }
            17 -> {
                val ad = first as AudioAd
                // An ad with a blank link opens nothing.
                if (ad.link.isNotBlank()) tpsly.openLink(second as Context, ad.link)
                return Unit
            }
            18 -> {
                (first as (List<*>) -> Unit)(second as List<*>)
                return Unit
            }
            19 -> {
                val dragPosition = second as MutableFloatState
                // NaN marks that no drag is pending. The seek target is rounded, capped at
                // previewLimitMs, and floored at 0. For example, 95400.6 becomes 95401, and a
                // 30000 limit makes it 30000.
                if (!dragPosition.floatValue.isNaN()) {
                    var target = dragPosition.floatValue.roundToLong()
                    val controller = first as PlayerController
                    // While an ad is active, the seek is skipped, but the pending drag is still
                    // cleared below.
                    if (controller.activeAd == null) {
                        val previewLimitMs = controller.previewLimitMs
                        if (previewLimitMs != null && target > previewLimitMs) {
                            target = previewLimitMs
                        }
                        // Any running fade is cancelled before the seek, and the snapshot is
                        // updated after it.
                        controller.fader.cancel()
                        controller.player.seekTo(if (target >= 0L) target else 0L)
                        controller.updateSnapshot()
                    }
                    // Resetting the value to NaN stops a repeated invoke from seeking again.
                    dragPosition.floatValue = Float.NaN
                }
                return Unit
            }
            20 -> {
                (second as MutableState<PlayerQueueEntry?>).value = first as PlayerQueueEntry
                return Unit
            }
            21 -> {
                (first as DownloadedFolderViewModel).redownload((second as DownloadItem).remoteUrl)
                return Unit
            }
            22 -> {
                (first as (String) -> Unit)((second as DownloadFolder).name)
                return Unit
            }
            23 -> {
                // A null keyboard controller skips the hide, but the callback still runs.
                if (first != null) (first as SoftwareKeyboardController).hide()
                (second as () -> Unit)()
                return Unit
            }
            24 -> {
                // The same near-end check with a margin of 4, applied to the public playlists
                // grid.
                val publicPlaylistsLastVisibleItem = (first as LazyGridState).layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                return publicPlaylistsLastVisibleItem >= (second as PublicPlaylistsUiState).items.lastIndex - 4
            }
            25 -> {
                tpsly.openLink(first as Context, (second as ContentSection).bannerLinkUrl)
                return Unit
            }
            26 -> {
                val viewModel = first as ProfileAuthViewModel
                val phone = second as String
                // When resending is not allowed, nothing happens. Otherwise the OTP is sent first,
                // and then verification is prepared for the same phone.
                if (viewModel._uiState.value.canResendOtp) {
                    viewModel.sendOtp(phone)
                    viewModel.prepareOtpVerification(phone, true)
                }
                return Unit
            }
            27 -> {
                (first as (NotificationFilter) -> Unit)(second as NotificationFilter)
                return Unit
            }
            28 -> {
                (first as (String) -> Unit)((second as AppNotification).stableKey)
                return Unit
            }
            else -> {
                (first as (Long?) -> Unit)(second as Long?)
                return Unit
            }
        }
    }
}
