/*
 * Bundles many small callbacks into one Function0: the constructor stores four untyped arguments
 * and an integer selector, and invoke casts those arguments by position for the chosen branch and
 * runs it once per call. The branches cover several jobs. One publishes a foreground notification
 * for running work. Others start playback of single items, collections and page queues, or seed
 * the video player before navigating to it. The rest unfollow a playlist, check a login form, open
 * profile links, submit a search, restart a video and confirm exit on a double back press.
 * Instances hold no mutable state of their own; all changes land in the captured state holders,
 * view models and controllers, and withUserToken serves only the external profile-link branch.
 */
package androidx.work.impl.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.model.ProfileLink
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.player.PagePlaybackQueue
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.player.buildPagePlaybackQueue
import app.sydabex.com.core.policy.AccessDecision
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.FollowedPlaylistsViewModel
import app.sydabex.com.feature.profile.ProfileAuthViewModel
import app.sydabex.com.feature.search.SearchViewModel
import app.sydabex.com.feature.video.VideoPlayerViewModel
import app.sydabex.com.feature.video.VideoSeed
import app.sydabex.com.feature.video.VideoSeedStore
import app.sydabex.com.ui.components.openExternalLink
import app.sydabex.com.ui.components.toExternalUrl
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.navigation.Routes
import app.sydabex.com.ui.navigation.navigatePushed
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared holder for several small callbacks; [classId] selects which body [invoke] runs
 * and the four captured arguments are interpreted accordingly.
 */
class WorkForegroundUpdaterLambda(private val arg0: Any?, private val arg1: Any?, private val arg2: Any?, private val arg3: Any?, private val classId: Int) : Function0<Any?> {

    /**
     * Reorders its arguments so the back-press branch (11) finds the scope in arg0, the last-press
     * time in arg1, the snackbar host in arg2 and the context in arg3.
     */
    constructor(context: Context, scope: CoroutineScope, state: MutableState<Long>, snackbarHostState: SnackbarHostState) :
        this(scope, state, snackbarHostState, context, 11)

    /**
     * Puts the session in arg2 and the context in arg3 for the profile-link branch (7), the
     * reverse of the parameter order.
     */
    constructor(link: ProfileLink, function: Function3<String, String, Boolean, Unit>, context: Context, session: UserSession) :
        this(link, function, session, context, 7)

    /**
     * Each branch relies on the constructor having placed values of the expected types in the
     * expected slots; a mismatch throws ClassCastException at the cast. Branch 0 returns null and
     * every other branch returns Unit.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 ->
            {
                val updater: WorkForegroundUpdater = arg0 as WorkForegroundUpdater
                val workId: UUID = arg1 as UUID
                val foregroundInfo: ForegroundInfo = arg2 as ForegroundInfo
                val context: Context = arg3 as Context
                val id: String = workId.toString()
                // The spec is looked up by the string form of the work id; a missing spec, or one
                // whose state is finished, means the worker has already returned its Result, so
                // the call fails instead of posting a notification for finished work.
                val workSpec: WorkSpec? = updater.mWorkSpecDao.getWorkSpec(id)
                if ((workSpec == null) || workSpec.state.isFinished) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                } else {
                    // The processor moves the WorkerWrapper to its foreground map under its lock, takes
                    // the shared wake lock and starts the foreground service; an id it has not enqueued
                    // is skipped, but the notification intent below is still sent.
                    updater.mForegroundProcessor.startForeground(id, foregroundInfo)
                    // The generational id carries both the spec id and its generation, and both
                    // travel in the intent, so the notification is tied to this run of the work
                    // rather than only to the spec.
                    val generationalId2: WorkGenerationalId = workSpec.generationalId()
                    val intent = Intent(context, SystemForegroundService::class.java).setAction("ACTION_NOTIFY").putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId).putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType).putExtra("KEY_NOTIFICATION", foregroundInfo.notification).putExtra("KEY_WORKSPEC_ID", generationalId2.workSpecId).putExtra("KEY_GENERATION", generationalId2.generation)
                    context.startService(intent)
                    null
                }
            }
            1 ->
            {
                val track: ContentSummary = arg1 as ContentSummary
                // The preview limit and access message may be null and are forwarded to
                // playContent as they are.
                val previewLimitMs: Long? = arg2 as Long?
                val accessMessage: String? = arg3 as String?
                (arg0 as PlayerController).playContent(track, previewLimitMs, accessMessage)
                Unit
            }
            2 ->
            {
                val tracks: List<*> = arg0 as List<*>
                val track: CollectionTrack = arg3 as CollectionTrack
                // The search matches by id, not by object equality, so a different CollectionTrack
                // instance with the same id still matches; for example, list ids [4, 9, 12] and a
                // clicked id 9 give startIndex 1.
                var startIndex: Int = -1
                var index: Int = 0
                val iterator: Iterator<*> = tracks.iterator()
                while (iterator.hasNext()) {
                    if ((iterator.next() as CollectionTrack).id == track.id) {
                        startIndex = index
                        break
                    }
                    index++
                }
                // Fall back to the first track when the clicked one is not in the list
                val clampedIndex: Int = if (startIndex >= 0) startIndex else 0
                (arg1 as Function3<CollectionDetail, CollectionTrack, Int, Any?>).invoke(arg2 as CollectionDetail, track, clampedIndex)
                Unit
            }
            3 ->
            {
                // The callback receives the items first and the Boolean state is cleared only
                // after it returns, so if the callback throws, the flag stays true.
                val items: java.util.ArrayList<*> = arg2 as java.util.ArrayList<*>
                (arg0 as Function2<CollectionDetail, java.util.ArrayList<*>, Any?>).invoke(arg1 as CollectionDetail, items)
                (arg3 as MutableState<Boolean>).value = false
                Unit
            }
            4 ->
            {
                // The queue context pairs the string from arg2 with the item list from arg3, and
                // the callback receives it together with the clicked item from arg1.
                val queueContext = PlaybackQueueContext(arg2 as String, arg3 as List<ContentSummary>)
                (arg0 as Function2<ContentSummary, PlaybackQueueContext, Any?>).invoke(arg1 as ContentSummary, queueContext)
                Unit
            }
            5 ->
            {
                val haptics: AppHaptics = arg0 as AppHaptics
                // The tick haptic fires before any check, so the press is felt even when no
                // unfollow happens.
                haptics.fire(AppHaptics.Effect.TICK, 4)
                val model: FollowedPlaylistsViewModel = arg1 as FollowedPlaylistsViewModel
                val playlist: ContentSummary = arg2 as ContentSummary
                // Unfollow runs only with a non-blank token, and a playlist whose id is already
                // listed in unfollowingIds is skipped.
                if (!model.userToken.isBlank() && !model._uiState.value.unfollowingIds.contains(playlist.id)) {
                    model.unfollow(playlist)
                }
                (arg3 as MutableState<Any?>).value = null
                Unit
            }
            6 ->
            {
                val controller: SoftwareKeyboardController? = arg0 as SoftwareKeyboardController?
                controller?.hide()
                val name: String = (arg2 as MutableState<String>).value
                val password: String = (arg3 as MutableState<String>).value
                val model = arg1 as ProfileAuthViewModel
                // Both fields are trimmed before the checks and the trimmed values go to login;
                // for example, a name of "  ab " trims to length 2 and fails the three-character
                // minimum, while a password of only spaces trims to empty and fails the second
                // check.
                val trimmedName: String = name.trim()
                val trimmedPassword: String = password.trim()
                if (trimmedName.length < 3) {
                    model.emitError(tx("auth.a97b5c", "نام کاربری، ایمیل یا شماره موبایل را درست وارد کنید."))
                } else if (trimmedPassword.length == 0) {
                    model.emitError(tx("auth.3253f4", "رمز عبور را وارد کنید."))
                } else {
                    model.login(trimmedName, trimmedPassword)
                }
                Unit
            }
            7 ->
            {
                val profileLink = arg0 as ProfileLink
                // In-app links go to the callback with the link, name and shareToken flag; all
                // other links are opened externally through the context.
                if (profileLink.inApp) {
                    (arg1 as Function3<String, String, Boolean, Any?>).invoke(profileLink.link, profileLink.name, profileLink.shareToken)
                } else {
                    val context: Context = arg3 as Context
                    if (profileLink.shareToken) {
                        // With shareToken set, the link is first converted by toExternalUrl and
                        // then given the session's token through withUserToken; without it, the
                        // raw link is opened.
                        context.openExternalLink(withUserToken(profileLink.link.toExternalUrl(), (arg2 as UserSession).userToken))
                    } else {
                        context.openExternalLink(profileLink.link)
                    }
                }
                Unit
            }
            8 ->
            {
                (arg3 as MutableState<String>).value = "all"
                (arg0 as FocusManager).clearFocus(true)
                val controller: SoftwareKeyboardController? = arg1 as SoftwareKeyboardController?
                controller?.hide()
                // Focus is cleared and the keyboard hidden before submit, and the submitted query
                // is read from the view model's UI state at call time, not captured when the
                // callback was built.
                val model = arg2 as SearchViewModel
                model.submit(model._uiState.value.query)
                Unit
            }
            9 ->
            {
                (arg0 as ExoPlayer).seekTo(0L)
                (arg3 as MutableLongState).longValue = 0L
                val id: Long = (arg1 as ContentSummary).id
                if (id > 0L) {
                    (arg2 as VideoPlayerViewModel).clearResume(id)
                }
                Unit
            }
            10 ->
            {
                (arg0 as AppHaptics).tap()
                (arg1 as Function1<ArtistCredit, Any?>).invoke(arg2 as ArtistCredit)
                (arg3 as Function0<*>).invoke()
                Unit
            }
            11 ->
            {
                // A second back press within two seconds closes the activity; otherwise a hint is shown
                val currentTimeMillis: Long = System.currentTimeMillis()
                val backPressedAtMs: MutableState<Long> = arg1 as MutableState<Long>
                // Example: a last press at 10000 ms and a new press at 11500 ms differ by 1500,
                // within 2000, so the activity finishes; a press at 12500 ms differs by 2500, so
                // the time is stored and the hint is shown.
                if (currentTimeMillis - (backPressedAtMs.value as Number).toLong() <= 2000L) {
                    // A context that is not an Activity yields null, and then nothing finishes.
                    val activity: Activity? = (arg3 as Context) as? Activity
                    activity?.finish()
                } else {
                    backPressedAtMs.value = currentTimeMillis
                    val snackbarHostState = arg2 as SnackbarHostState
                    (arg0 as CoroutineScope).launch {
                        snackbarHostState.showSnackbar("Press back again to exit")
                    }
                }
                Unit
            }
            12 ->
            {
                val detail = arg1 as CollectionDetail
                val decision = arg3 as AccessDecision
                (arg0 as PlayerController).playCollection(
                    detail.title, listOf(arg2 as CollectionTrack), 0, detail.type, false, decision.previewLimitMs, decision.message,
                    collection = detail)
                Unit
            }
            13 ->
            {
                val track: ContentSummary = arg1 as ContentSummary
                val queue: PlaybackQueueContext = arg2 as PlaybackQueueContext
                (arg0 as PlayerController).pauseAll()
                val videos: MutableList<ContentSummary> = java.util.ArrayList()
                for (element in queue.items) {
                    // Only video items with at least one stream join the seed; if none qualify,
                    // the clicked item alone is used.
                    if (element.type == "video" && !element.videoStreams.isEmpty()) {
                        videos.add(element)
                    }
                }
                var seedItems: List<ContentSummary> = if (videos.isEmpty()) listOf(track) else videos
                // Make sure the clicked item is always part of the seed
                if (seedItems.none { it.id == track.id }) {
                    seedItems = seedItems + listOf(track)
                }
                // Example: queue videos with ids [5, 8] and a clicked id 3 give the seed [5, 8, 3]
                // and startIndex 2; after the append the id is always found, so the fallback to 0
                // is not reached.
                val foundIndex: Int = seedItems.indexOfFirst { it.id == track.id }
                val startIndex: Int = if (foundIndex >= 0) foundIndex else 0
                val seed = VideoSeed(seedItems, startIndex)
                // The nanoTime suffix keeps two openings of the same track from sharing one cache
                // entry, and the same key is passed in the route.
                val key: String = "video:" + track.id + ":" + System.nanoTime()
                val cache = VideoSeedStore.cache
                // The put is done while holding the shared cache's monitor.
                synchronized(cache) {
                    cache.put(key, seed)
                }
                navigatePushed(arg3 as NavHostController, Routes.videoPlayer(track.id, key), true)
                Unit
            }
            else ->
            {
                val track: ContentSummary = arg0 as ContentSummary
                val queueContext: PlaybackQueueContext = arg1 as PlaybackQueueContext
                val playerController = arg2 as PlayerController
                val decision: AccessDecision = arg3 as AccessDecision
                // buildPagePlaybackQueue may return null; a queue of one track or none falls back
                // to playing the single item, so "page_queue" collections always get at least two
                // tracks.
                val queued: PagePlaybackQueue? = buildPagePlaybackQueue(track, queueContext)
                if (queued != null && queued.tracks.size > 1) {
                    playerController.playCollection(queued.title, queued.tracks, queued.startIndex, "page_queue",
                        previewLimitMs = decision.previewLimitMs, accessMessage = decision.message)
                } else {
                    playerController.playContent(track, decision.previewLimitMs, decision.message)
                }
                Unit
            }
        }
    }
}

/**
 * The link with the user's token as its user_token query parameter, as the app's card-payment links
 * carry it: "&" when the link already has a query, "?" otherwise. A blank token, or a link that
 * already has one, leaves the link as it is.
 */
private fun withUserToken(url: String, token: String): String {
    // The check is a plain substring test, so user_token= anywhere in the url counts as already
    // present.
    if (token.isBlank() || url.contains("user_token=")) return url
    // Example: "pay?a=1" with token "t 1" becomes "pay?a=1&user_token=t%201", and "pay" becomes
    // "pay?user_token=t%201"; Uri.encode escapes the token so reserved characters cannot break the
    // query.
    return url + (if (url.contains("?")) "&" else "?") + "user_token=" + Uri.encode(token)
}
