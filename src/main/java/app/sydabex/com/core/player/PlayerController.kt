/*
 * Runs the app's music playback on one ExoPlayer plus a second ExoPlayer for audio ads, keeping
 * queueEntries aligned with the player's media items index for index so that every queue edit
 * changes both lists together. Player events arrive in PlaybackListener, where each track change
 * is counted toward ad breaks, passed through the access gate (gateTransition, then
 * completeAuthorizedTransition once access passes), and then published through updateSnapshot and
 * saved through persistSession. Ad breaks are posted to the main handler as AdBreakTask runs and
 * closed by finishAdBreak, which seeks back to the recorded track and position and runs any play
 * request held in pendingPlayback. The scope, the handler and both players use the main thread,
 * and the shown code reads and writes these fields from main-thread callbacks and coroutines
 * without locks. persistSession does nothing until sessionRestored completes, and then sends only
 * values that changed.
 */
package app.sydabex.com.core.player

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import app.sydabex.com.core.ads.AdsManager
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.downloader.isCompleted
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.AudioCache
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.media.ResolvedMedia
import app.sydabex.com.core.media.mediaAccessDenial
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.AudioAdsConfig
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.notice.NoticeAction
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.recommendation.DefaultRecommendationRepository
import app.sydabex.com.core.text.tx
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Stands in [PlayerController.activeAd] while a full-screen network ad covers the break. */
internal val NETWORK_BREAK_AD = AudioAd(id = "network_break")

/** Player commands an ad break withholds from session controllers. */
internal val BLOCKED_AD_COMMANDS = intArrayOf(
    Player.COMMAND_SEEK_BACK,
    Player.COMMAND_SEEK_FORWARD,
    Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
    Player.COMMAND_SEEK_TO_DEFAULT_POSITION,
    Player.COMMAND_SEEK_TO_MEDIA_ITEM,
    Player.COMMAND_SEEK_TO_PREVIOUS,
    Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
    Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
    Player.COMMAND_SET_REPEAT_MODE,
    Player.COMMAND_SET_SHUFFLE_MODE,
)

/**
 * The app's one handle on playback: the music queue on a Media3 player that [PlaybackService]
 * publishes as its session, access checks at each track change, audio and network ad breaks, the
 * sleep timer, likes and follows of the current track, and the saved session.
 */
@OptIn(UnstableApi::class)
class PlayerController(
    val context: Context,
    val preferences: AppPreferences,
    val downloadRepository: DefaultDownloadRepository,
    val musicRepository: DefaultMusicRepository,
    val noticeCenter: NoticeCenter,
    val accessPolicyRepository: AccessPolicyRepository,
    val recentlyPlayedRepository: DefaultRecentlyPlayedRepository,
    val recommendationRepository: DefaultRecommendationRepository,
    val connectivityMonitor: ConnectivityMonitor,
    val mediaUrlResolver: MediaUrlResolver,
    val sessionStore: PlaybackSessionStore,
    val adsManager: AdsManager,
    val audioCache: AudioCache,
    val errorReporter: ErrorReporter,
) {
    // Main.immediate runs launched work at once when already on the main thread; the SupervisorJob
    // keeps one failing observer launched in init from cancelling the others.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // AdBreakTask runs are posted here, so a break starts after the current listener callback
    // returns rather than inside it.
    val mainHandler = Handler(Looper.getMainLooper())

    private val musicAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .build()

    // Built on the main looper, so its listener callbacks and the calls in this class share one
    // thread; the source factory reads through audioCache, WAKE_MODE_NETWORK keeps the device and
    // network awake while streaming, and becoming noisy (headphones unplugged) pauses playback.
    val player: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper())
        .setMediaSourceFactory(mediaUrlResolver.mediaSourceFactory(context, audioCache.cache))
        .setAudioAttributes(musicAttributes, true)
        .setHandleAudioBecomingNoisy(true)
        .setWakeMode(C.WAKE_MODE_NETWORK)
        .build()

    /** Plays audio ads; it takes audio focus from [player] for the length of the ad. */
    val adPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper())
        .setAudioAttributes(musicAttributes, true)
        .build()

    // Lazy, so the wrapper around adPlayer is built only when routeSession first hands the session
    // to ad audio.
    private val adSessionPlayer: Player by lazy { AdSessionPlayer(this, adPlayer) }

    // Fades only the music player's volume; break code also sets player.volume directly, and
    // cancel() restores it to 1, which is why a break cancels the fader before muting.
    val fader = PlaybackFader(player, scope)

    // Only updateSnapshot writes this, always as a whole new snapshot.
    private val _snapshot = MutableStateFlow(PlayerSnapshot())
    // skipAd reads adSkipAvailable from here, so the skip window is judged as of the latest
    // updateSnapshot call.
    val snapshot: StateFlow<PlayerSnapshot> = _snapshot.asStateFlow()

    /** The session [PlaybackService] publishes; it shows [player], or the ad player during an ad. */
    var mediaSession: MediaSession? = null

    // The queue, one entry per media item of [player].
    val queueEntries = ArrayList<PlayerQueueEntry>()
    // Set through the setup blocks of replaceQueue, cleared by stop, and saved along with the
    // queue.
    var sourceTitle = ""
    var sourceType = ""
    var sourceId: Long? = null

    // Access gating of track changes.
    val preauthorizedMediaIds = HashSet<String>()
    // Filled by markDailyQuota as tracks enter the queue and saved as countsTowardDailyQuota.
    val dailyQuotaMediaIds = HashSet<String>()
    // Incremented before each access check starts, and the new value is passed to that check as
    // its request id.
    var transitionAuthorizationId = 0L
    // The media id held at zero volume by fader.silence while its automatic transition waits for a
    // decision; null when the gate paused the player instead.
    var silentGateMediaId: String? = null
    // Set while a track waits for or failed its check; togglePlayback asks for access again
    // instead of playing it, and onPlaybackStarted does not record it.
    var blockedMediaId: String? = null
    var blockedRequiresLogin = false
    // Index of the last track that passed the gate; -1 right after a queue replacement.
    var lastAuthorizedIndex = -1
    // Cap in ms enforced by monitorPlayback and applied by seekTo; null means no cap.
    var previewLimitMs: Long? = null
    // Notice text shown when the cap is reached; a blank message falls back to a default
    // subscription prompt.
    private var previewMessage = ""
    // Media id whose start was already recorded; every transition clears it, so the same track
    // played again after a change is recorded again.
    private var playStartedMediaId: String? = null

    // Settings, likes and follows mirrored from preferences and repositories.
    var wifiPlaybackQuality = PlaybackQualityOption.Auto
    var mobilePlaybackQuality = PlaybackQualityOption.Auto
    // Each change builds a new set with + or -, so snapshots that hold an earlier set are not
    // changed under them.
    var likedTrackIds: Set<String> = emptySet()
    var followedArtistIds: Set<Long> = emptySet()
    // mediaUriFor looks entries up by the track's download URL, or by its stream URL when the
    // download URL is blank.
    var completedDownloads: Map<String, DownloadItem> = emptyMap()
    var audioAdsConfig = AudioAdsConfig()
    // When onlyForNonSubscribers is set, true here turns audio ads off in adsEnabledForSession.
    var isSubscriber = false

    // Ad breaks.
    var activeAd: AudioAd? = null
    // Set when a break task is posted and cleared first thing in that task, so at most one break
    // waits in the handler at a time.
    var adBreakScheduled = false
    // Next round-robin position in audioAdsConfig.ads; the break task stores it modulo the list
    // size.
    var adRotationIndex = 0
    // Incremented per counted track change and reset to 1 when either kind of break starts; a
    // break is due once it exceeds the interval.
    var tracksPlayedSinceAd = 0
    // Only a network break resets this counter to 1; an audio break leaves it as it is.
    var tracksPlayedSinceNetworkBreak = 0
    var networkBreakStartedAtMs = 0L
    // For an ad without audio, updateSnapshot measures ad progress from this start time.
    var adStartedAtMs = 0L
    var adStalledSinceMs: Long? = null
    // Together with adTriggerIndex and adTriggerPositionMs, the spot the break interrupted;
    // finishAdBreak seeks back to it by media id first, then by index.
    var adTriggerMediaId: String? = null
    var adTriggerIndex = -1
    var adTriggerPositionMs = 0L

    /** A play request that arrived during an ad break; it runs when the break ends. */
    var pendingPlayback: (() -> Unit)? = null

    // Sleep timer.
    var sleepTimerTargetElapsedMs: Long? = null
    var sleepTimerEndOfTrack = false

    // Saved session: the last values written, so unchanged ones are not written again.
    var savedQueue: SavedPlaybackQueue? = null
    var savedPosition: SavedPlaybackPosition? = null
    // persistSession and resumeLastSession both wait on this being completed.
    val sessionRestored = CompletableDeferred<Unit>()

    // Stops startAutoplay from launching a second continuation while one is in flight.
    var autoplayInFlight = false
    // The prefetch in flight; a newer prefetchUpcoming that has links to warm cancels it.
    private var prefetchJob: Job? = null

    // Listeners are added before the observers launch; with Main.immediate, a launch made on the
    // main thread runs up to its first suspension while still in the constructor.
    init {
        player.addListener(PlaybackListener())
        adPlayer.addListener(AdListener(this))
        scope.launch { restoreSessionAndComplete() }
        scope.launch { observeSettings() }
        scope.launch { observeLikedTrackIds() }
        scope.launch { observeFollowedArtistIds() }
        scope.launch { observeAccessState() }
        scope.launch { observeCompletedDownloads() }
        scope.launch { observeMediaUrlResolutions() }
        scope.launch { observeConnectivity() }
        scope.launch { monitorAds() }
        // Both loops run for the controller's lifetime; monitorPlayback polls every 500 ms.
        scope.launch { monitorPlayback() }
    }

    // Registered only on the music player; ad player events go to AdListener.
    private inner class PlaybackListener : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Cleared on every transition, including a repeat of the same item, so its next start
            // is recorded.
            playStartedMediaId = null
            // A playlist change (setMediaItems, a restore) is not a finished track, so it neither
            // counts toward ads nor trips the end-of-track timer.
            if (mediaItem != null && reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) {
                // Only an automatic advance ends an end-of-track timer; a manual skip leaves it
                // set.
                if (sleepTimerEndOfTrack && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    // The timer ends with the track that just finished.
                    sleepTimerEndOfTrack = false
                    player.pause()
                }
                // Counted before gating so the break decision uses this change; the break itself
                // runs later from the main handler.
                countTrackForAds()
            }
            // Gates playlist changes too, so the start track of a new queue is checked unless it
            // is preauthorized.
            if (mediaItem != null) gateTransition(mediaItem.mediaId, reason)
            updateSnapshot()
            persistSession()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Fires on every start; onPlaybackStarted itself drops repeats for the same track.
            if (isPlaying) onPlaybackStarted()
            updateSnapshot()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The queue ran out; startAutoplay tries to continue from the current track.
            if (playbackState == Player.STATE_ENDED) startAutoplay()
            updateSnapshot()
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            updateSnapshot()
            // Shuffle and repeat modes are part of the saved position, so each change is written.
            persistSession()
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            updateSnapshot()
            persistSession()
        }

        override fun onPlayerError(error: PlaybackException) {
            // Every player error is reported before the denial check, tagged with the media id,
            // which is blank when nothing is current.
            errorReporter.report(
                error,
                context = mapOf("media_id" to player.currentMediaItem?.mediaId.orEmpty()),
            )
            // A denial becomes a notice offering login or a subscription, chosen by requiresLogin;
            // any other error leaves the player in its error state, which observeConnectivity
            // prepares again once the device is online.
            val denial = mediaAccessDenial(error)
            if (denial != null) {
                // Restores volume in case a fade was running when the error hit.
                fader.cancel()
                if (denial.requiresLogin) {
                    noticeCenter.post(
                        denial.message,
                        tx("player.32a81e", "ورود"),
                        NoticeAction.OpenAuth,
                    )
                } else {
                    noticeCenter.post(
                        denial.message,
                        tx("player.3f0824", "خرید اشتراک"),
                        NoticeAction.OpenSubscription,
                    )
                }
            }
            updateSnapshot()
        }
    }

    // ---- Starting playback ----

    /**
     * Replaces the queue with [tracks] and starts at [startIndex]. The start track was authorized
     * by the caller unless [preauthorized] is false; later tracks are checked as they come up.
     * During an ad break the request waits for the break to end.
     */
    fun playCollection(
        title: String,
        tracks: List<CollectionTrack>,
        startIndex: Int,
        sourceType: String,
        shuffle: Boolean = false,
        previewLimitMs: Long? = null,
        accessMessage: String? = null,
        autoPlay: Boolean = true,
        startPositionMs: Int = 0,
        collection: CollectionDetail? = null,
        preauthorized: Boolean = true,
    ) {
        // An empty list leaves the current queue and playback untouched.
        if (tracks.isEmpty()) return
        // During a break the newest request replaces any earlier pending one.
        if (activeAd != null) {
            // The arguments are captured in the same order the deferred call passes them back, so
            // running it repeats this exact request.
            pendingPlayback = DeferredPlayCollection(
                this, title, tracks, startIndex, sourceType, shuffle, previewLimitMs,
                accessMessage, autoPlay, startPositionMs, collection, preauthorized,
            )
            return
        }
        // Out-of-range starts are clamped, e.g. startIndex 7 with 5 tracks starts at 4, and -1
        // starts at 0.
        val start = startIndex.coerceIn(0, tracks.lastIndex)
        val entries = tracks.map { it.toQueueEntry() }
        // Negative start positions become 0.
        replaceQueue(entries, start, startPositionMs.toLong().coerceAtLeast(0L), shuffle, autoPlay) {
            // Runs inside replaceQueue after it has cleared preauthorizedMediaIds, so only this
            // start track skips the gate when setMediaItems triggers the transition.
            if (preauthorized) preauthorizedMediaIds.add(entries[start].id)
            this.sourceTitle = title
            this.sourceType = sourceType
            sourceId = collection?.id
            // A new queue always resets the preview cap, to null when the caller gave none.
            applyPreviewPolicy(previewLimitMs, accessMessage.orEmpty())
        }
        // A load that does not autoplay does not start the service.
        if (autoPlay) startPlaybackService()
    }

    /** Plays one item of a page on its own. */
    fun playContent(track: ContentSummary, previewLimitMs: Long? = null, accessMessage: String? = null) {
        // Collections and items without any audio link are ignored.
        val queued = track.toPageQueueTrack() ?: return
        playCollection(
            track.title, listOf(queued), 0, track.type,
            previewLimitMs = previewLimitMs, accessMessage = accessMessage,
        )
    }

    /** Restarts the saved session; false when there is nothing to resume. */
    suspend fun resumeLastSession(): Boolean {
        // Waits for the restore, so the restored queue, not an empty player, is what gets resumed.
        awaitSessionRestore()
        if (player.mediaItemCount == 0) return false
        // Toggles only when paused or ended, so a session that is already playing is left alone.
        if (!player.playWhenReady || player.playbackState == Player.STATE_ENDED) togglePlayback()
        return true
    }

    /** Plays every completed download in random order; false when nothing is downloaded. */
    suspend fun shuffleDownloads(): Boolean {
        // Only completed downloads with a file path qualify.
        val downloads = downloadRepository.observeDownloads().first()
            .filter { it.isCompleted && it.localPath.isNotBlank() }
        if (downloads.isEmpty()) return false
        // Shuffled here, so playCollection gets shuffle off and the random order is fixed in the
        // queue; a blank track id falls back to the remote URL.
        val tracks = downloads.shuffled().map { item ->
            CollectionTrack(
                id = item.trackId.ifBlank { item.remoteUrl },
                title = item.title,
                artistNames = item.artistNames,
                artworkUrl = item.artworkUrl,
                streamUrl = item.sourceUrl,
                downloadUrl = item.remoteUrl,
                sourcePostId = item.sourcePostId,
                localPath = item.localPath,
            )
        }
        // With preauthorized false, the first download goes through the gate like any other track.
        playCollection(
            tx("player.9135e1", "دانلودها"), tracks, 0, "downloads",
            preauthorized = false,
        )
        return true
    }

    suspend fun awaitSessionRestore() {
        sessionRestored.await()
    }

    // ---- Transport ----

    fun togglePlayback() {
        // During a break, play and pause act only on ad audio; a network break or an ad without
        // audio ignores them, though the snapshot is still refreshed.
        val ad = activeAd
        if (ad != null) {
            if (ad !== NETWORK_BREAK_AD && adPlayer.mediaItemCount > 0) {
                adPlayer.playWhenReady = !adPlayer.playWhenReady
            }
            updateSnapshot()
            return
        }
        if (player.mediaItemCount == 0) return
        if (player.playWhenReady && player.playbackState != Player.STATE_ENDED) {
            // Pausing goes through the fader, which runs the pause after its fade, or at once when
            // fading is off or the player is not playing.
            fader.fadeOut(PlayerControllerLambda0(this, 1))
        } else {
            // An ended player goes back to the current item's default position, and an idle one
            // (after stop or an error) is prepared before playing.
            if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
            if (player.playbackState == Player.STATE_IDLE) player.prepare()
            val mediaId = player.currentMediaItem?.mediaId
            val index = player.currentMediaItemIndex
            val entry = queueEntries.getOrNull(index)
            // With no matching entry the track is simply played, without a new check.
            if (mediaId != null && mediaId == blockedMediaId && entry != null) {
                // Access may have changed since the track was refused: ask again.
                val requestId = ++transitionAuthorizationId
                scope.launch {
                    authorizeTransition(mediaId, entry, requestId, player, true, player.currentPosition, index)
                }
            } else {
                player.play()
                fader.resume()
            }
            // The service is started on play, never on pause.
            startPlaybackService()
        }
        updateSnapshot()
    }

    /** Starts [PlaybackService], which publishes [player] as its session, unless it runs already. */
    private fun startPlaybackService() {
        // A null mediaSession is taken to mean the service has not published its session yet.
        if (mediaSession == null) context.startService(Intent(context, PlaybackService::class.java))
    }

    /** Pauses the music and any ad, for playback elsewhere (the video player). */
    fun pauseAll() {
        // Drops any deferred play, so the end of a break cannot start the music.
        pendingPlayback = null
        fader.cancel()
        player.pause()
        if (activeAd != null) adPlayer.pause()
        updateSnapshot()
    }

    /** Ends playback and empties the queue. */
    fun stop() {
        // Ends the break first, without resuming the music and without a deferred play.
        if (activeAd != null) {
            pendingPlayback = null
            finishAdBreak(fromTimeout = false)
        }
        fader.cancel()
        player.stop()
        player.clearMediaItems()
        // Cleared alongside the player so both lists stay aligned at zero items.
        queueEntries.clear()
        preauthorizedMediaIds.clear()
        dailyQuotaMediaIds.clear()
        sourceTitle = ""
        sourceType = ""
        sourceId = null
        previewLimitMs = null
        blockedMediaId = null
        updateSnapshot()
        // With the queue now empty, this clears the saved session.
        persistSession()
    }

    fun skipNext() {
        // Skips are ignored during a break, like the seek commands withheld from session
        // controllers.
        if (activeAd != null) return
        fader.skip(PlayerControllerLambda0(this, 2))
    }

    fun skipPrevious() {
        if (activeAd != null) return
        fader.skip(PlayerControllerLambda0(this, 3))
    }

    /** Seeks within the current track; a preview limit caps the target. Ignored during an ad. */
    fun seekTo(positionMs: Long) {
        if (activeAd != null) return
        val limit = previewLimitMs
        // E.g. with a 30000 ms cap, seekTo(45000) lands at 30000; negative targets become 0.
        val target = if (limit != null && positionMs > limit) limit else positionMs
        fader.cancel()
        player.seekTo(target.coerceAtLeast(0L))
        updateSnapshot()
    }

    fun toggleShuffle() {
        if (activeAd != null) return
        player.shuffleModeEnabled = !player.shuffleModeEnabled
        updateSnapshot()
    }

    /** Ends the ad break once the skip window has passed. */
    fun skipAd() {
        // fromTimeout true here means the music resumes after the skipped ad.
        if (activeAd == null || !snapshot.value.adSkipAvailable) return
        finishAdBreak(fromTimeout = true)
    }

    // ---- Queue ----

    fun enqueue(track: CollectionTrack) {
        val entry = track.toQueueEntry()
        // With no queue, the first enqueued track becomes a new one-track queue, loaded paused.
        if (queueEntries.isEmpty()) {
            replaceQueue(listOf(entry), 0, 0L, shuffle = false, autoPlay = false) {
                sourceTitle = track.title
                sourceType = "queue"
                sourceId = null
                applyPreviewPolicy(null, "")
            }
            return
        }
        // Appended to both lists together, so entry and media item indices stay aligned.
        queueEntries.add(entry)
        markDailyQuota(entry)
        // Quality is picked for the network of the moment; earlier items keep the quality they
        // were built with.
        player.addMediaItem(entry.toMediaItem(preferredQualityForCurrentNetwork()))
        updateSnapshot()
        persistSession()
        // The new track may now fall within the prefetch window.
        prefetchUpcoming()
    }

    fun enqueue(summary: ContentSummary) {
        summary.toPageQueueTrack()?.let { enqueue(it) }
    }

    fun playQueueItem(index: Int) {
        // Checks the player's item count, which equals queueEntries.size while the two stay
        // aligned.
        if (activeAd != null || index !in 0 until player.mediaItemCount) return
        // Action id 1 seeks straight to the index and sets playWhenReady, between the fader's
        // fade-out and fade-in.
        fader.skip(PlayQueueItemAction(this, index, 1))
    }

    fun moveQueueItem(from: Int, to: Int) {
        if (from !in queueEntries.indices || to !in queueEntries.indices || from == to) return
        // removeAt then add at the target matches moveMediaItem: moving 0 to 2 in [a, b, c] gives
        // [b, c, a] in both lists.
        queueEntries.add(to, queueEntries.removeAt(from))
        player.moveMediaItem(from, to)
        updateSnapshot()
        persistSession()
    }

    fun removeQueueItem(index: Int) {
        if (index !in queueEntries.indices) return
        // Removing the only track stops playback and clears the saved session instead of leaving
        // an empty player.
        if (queueEntries.size == 1) {
            stop()
            return
        }
        queueEntries.removeAt(index)
        player.removeMediaItem(index)
        updateSnapshot()
        persistSession()
    }

    /** Drops every track after the current one. */
    fun clearUpcomingQueue() {
        // Everything after the current index goes; at the last track there is nothing to drop.
        val next = player.currentMediaItemIndex + 1
        if (next >= queueEntries.size) return
        // subList(...).clear() removes the range from queueEntries in place, mirroring
        // removeMediaItems.
        queueEntries.subList(next, queueEntries.size).clear()
        player.removeMediaItems(next, player.mediaItemCount)
        updateSnapshot()
        persistSession()
    }

    // ---- Likes, follows, sleep timer ----

    suspend fun toggleLikeCurrent() {
        val entry = currentEntry() ?: return
        val liked = entry.id !in likedTrackIds
        // Optimistic: local state and preferences change before the server call, so the UI updates
        // at once.
        likedTrackIds = if (liked) likedTrackIds + entry.id else likedTrackIds - entry.id
        updateSnapshot()
        preferences.setLikedTrack(entry.id, liked)
        // Without a post id or a signed-in user, only the local like is kept.
        val postId = entry.sourcePostId ?: return
        val token = preferences.peekSession().userToken
        if (token.isBlank()) return
        // The server toggles its own state; its answer is what the app keeps.
        val serverLiked = runCatching { musicRepository.togglePostLike(token, postId) }.getOrNull() ?: return
        // Only a disagreement is written back, e.g. liked locally but the server answered false.
        if (serverLiked != liked) {
            likedTrackIds = if (serverLiked) likedTrackIds + entry.id else likedTrackIds - entry.id
            preferences.setLikedTrack(entry.id, serverLiked)
            updateSnapshot()
        }
    }

    suspend fun toggleArtistFollowCurrent() {
        // Only the first credited artist is followed.
        val artistId = currentEntry()?.artistIds?.firstOrNull() ?: return
        val token = preferences.peekSession().userToken
        if (token.isBlank()) {
            noticeCenter.post(
                tx("player.37c747", "برای پخش این محتوا ابتدا وارد حساب کاربری شوید."),
                tx("player.32a81e", "ورود"),
                NoticeAction.OpenAuth,
            )
            return
        }
        // Unlike likes, follows wait for the server, and a failure changes nothing locally.
        val followed = runCatching { musicRepository.toggleArtistFollow(token, artistId) }.getOrNull() ?: return
        followedArtistIds = if (followed) followedArtistIds + artistId else followedArtistIds - artistId
        preferences.setArtistFollowed(artistId, followed)
        updateSnapshot()
    }

    fun setSleepTimer(minutes: Int) {
        // Minutes below 1 count as 1, so setSleepTimer(0) fires 60000 ms later; setting a duration
        // also turns end-of-track mode off.
        sleepTimerTargetElapsedMs = SystemClock.elapsedRealtime() + minutes.coerceAtLeast(1) * 60_000L
        sleepTimerEndOfTrack = false
        updateSnapshot()
    }

    fun setSleepTimerEndOfTrack() {
        // The two timer modes exclude each other.
        sleepTimerTargetElapsedMs = null
        sleepTimerEndOfTrack = true
        updateSnapshot()
    }

    fun cancelSleepTimer() {
        sleepTimerTargetElapsedMs = null
        sleepTimerEndOfTrack = false
        updateSnapshot()
    }

    // ---- Access gating ----

    /**
     * Runs the access check for the track a transition brought up. Preauthorized tracks pass at
     * once; others wait paused (or silenced, when the player moved on by itself) for the decision.
     */
    private fun gateTransition(mediaId: String, reason: Int) {
        // Reads the player's current index and returns when the entry there has another id, so a
        // queue out of step with the player is not gated.
        val index = player.currentMediaItemIndex
        val entry = queueEntries.getOrNull(index)?.takeIf { it.id == mediaId } ?: return
        // Incremented even for preauthorized tracks, so a check already in flight no longer holds
        // the latest id.
        val requestId = ++transitionAuthorizationId
        if (mediaId in preauthorizedMediaIds) {
            silentGateMediaId = null
            completeAuthorizedTransition(player, mediaId)
            return
        }
        val shouldResume = player.playWhenReady
        blockedMediaId = mediaId
        // An automatic advance during playback keeps the player running but silent, so the gap is
        // not heard as a pause; a manual change pauses instead.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO && shouldResume) {
            silentGateMediaId = mediaId
            fader.silence()
        } else {
            silentGateMediaId = null
            player.playWhenReady = false
        }
        // Captured now, so the check can resume from where the track was held.
        val startPositionMs = player.currentPosition.coerceAtLeast(0L)
        scope.launch {
            authorizeTransition(mediaId, entry, requestId, player, shouldResume, startPositionMs, index)
        }
    }

    fun completeAuthorizedTransition(player: Player, mediaId: String) {
        blockedMediaId = null
        lastAuthorizedIndex = player.currentMediaItemIndex
        // A grant fetched before the item became current (a preload, a replay) caps it as well.
        player.currentMediaItem?.localConfiguration?.uri?.let { mediaUrlResolver.peek(it.toString()) }?.let { applyServerGrant(it) }
        // Records the play now if the player started before access passed, since onPlaybackStarted
        // skipped it while blockedMediaId was set.
        if (player.currentMediaItem?.mediaId == mediaId && player.isPlaying) onPlaybackStarted()
        prefetchUpcoming()
        // At the last track with repeat off, autoplay starts extending the queue while this track
        // plays.
        if (!player.hasNextMediaItem() && player.repeatMode == Player.REPEAT_MODE_OFF) startAutoplay()
        persistSession()
    }

    /** Sets the preview cap of the current track; null plays it whole. */
    fun applyPreviewPolicy(previewLimitMs: Long?, message: String) {
        // A negative cap becomes 0, which pauses a playing track on the next monitor tick.
        this.previewLimitMs = previewLimitMs?.coerceAtLeast(0L)
        previewMessage = message
    }

    /** A server demo grant for the playing link caps it like a preview. */
    fun applyServerGrant(resolved: ResolvedMedia) {
        // E.g. demoSeconds 30 caps playback at 30000 ms and keeps the current message; 0 or less
        // leaves the cap as it is.
        if (resolved.demoSeconds > 0) applyPreviewPolicy(resolved.demoSeconds * 1000L, previewMessage)
    }

    // ---- Ads ----

    fun adsEnabledForSession(): Boolean {
        val config = audioAdsConfig
        // Needs all of: enabled, eligible, at least one ad, and not a subscriber when ads are only
        // for non-subscribers.
        return config.enabled && config.eligible && config.ads.isNotEmpty() &&
            !(config.onlyForNonSubscribers && isSubscriber)
    }

    /** Counts a finished track and schedules an audio or network break when one is due. */
    private fun countTrackForAds() {
        // Tracks played during a break do not count.
        if (activeAd != null) return
        tracksPlayedSinceAd++
        tracksPlayedSinceNetworkBreak++
        if (adBreakScheduled) return
        // Audio ads win when both are due. E.g. with interval 3, the counter reset to 1 by the
        // last break reaches 4 on the third later change and schedules a break; intervals below 1
        // act as 1.
        if (adsEnabledForSession() && tracksPlayedSinceAd > audioAdsConfig.interval.coerceAtLeast(1)) {
            adBreakScheduled = true
            mainHandler.post(AdBreakTask(this, 1))
            return
        }
        // Without a between-tracks placement no network break is scheduled.
        val placement = adsManager.betweenTracksPlacement() ?: return
        if (tracksPlayedSinceNetworkBreak > placement.interval.coerceAtLeast(1)) {
            adBreakScheduled = true
            mainHandler.post(AdBreakTask(this, 0))
        }
    }

    /**
     * Ends the running break and returns to the track it interrupted. [fromTimeout] is true when
     * the ad ran its course, and then the music resumes; a play request that waited runs instead.
     */
    fun finishAdBreak(fromTimeout: Boolean) {
        // Returns early when no break runs, so a late second call does nothing.
        val ad = activeAd ?: return
        activeAd = null
        adStalledSinceMs = null
        // A network break has no ad audio to stop.
        if (ad !== NETWORK_BREAK_AD && adPlayer.mediaItemCount > 0) {
            adPlayer.stop()
            adPlayer.clearMediaItems()
        }
        // Undoes the mute that either kind of break may set, before the session is pointed back at
        // the music.
        player.volume = 1f
        routeSession()
        val index = adTriggerIndex
        // If the same track is still current, seek within it; otherwise seek to the recorded index
        // if it still exists; if neither holds, the player stays where it is.
        if (player.currentMediaItem?.mediaId == adTriggerMediaId) {
            player.seekTo(adTriggerPositionMs)
        } else if (index in 0 until player.mediaItemCount) {
            player.seekTo(index, adTriggerPositionMs)
        }
        adTriggerMediaId = null
        adTriggerIndex = -1
        val pending = pendingPlayback
        pendingPlayback = null
        // A deferred play takes the place of the resume and loads its own queue with its own
        // arguments.
        if (pending != null) {
            pending()
        } else if (fromTimeout && player.mediaItemCount > 0) {
            // With fromTimeout false, as from stop, the music stays paused.
            player.play()
        }
        updateSnapshot()
    }

    /** Points the session at the ad player while an ad's audio plays, else at the music. */
    fun routeSession() {
        // With no session there is nothing to route.
        val session = mediaSession ?: return
        val ad = activeAd
        // Only an audio ad with a loaded item takes the session; network breaks and ads without
        // audio keep the muted music player.
        val target = if (ad != null && ad !== NETWORK_BREAK_AD && adPlayer.mediaItemCount > 0) adSessionPlayer else player
        // Reassigned only on change.
        if (session.player !== target) session.player = target
    }

    // ---- Snapshot and saved session ----

    fun currentEntry(): PlayerQueueEntry? = queueEntries.getOrNull(player.currentMediaItemIndex)

    fun updateSnapshot() {
        val entry = currentEntry()
        // The network marker never appears as an ad in the snapshot.
        val ad = activeAd?.takeIf { it !== NETWORK_BREAK_AD }
        val now = SystemClock.elapsedRealtime()
        val adAudio = ad != null && adPlayer.mediaItemCount > 0
        // Ad progress comes from the ad player when there is ad audio, otherwise from elapsed time
        // since adStartedAtMs; e.g. a silent ad started 12000 ms ago shows 12000.
        val adProgressMs = when {
            ad == null -> 0L
            adAudio -> adPlayer.currentPosition.coerceAtLeast(0L)
            else -> (now - adStartedAtMs).coerceAtLeast(0L)
        }
        val adDurationMs = if (adAudio) adPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L else 0L
        // E.g. 5 seconds becomes 5000 ms, and skipping opens once ad progress reaches it; 0 or
        // negative seconds give 0, which never allows a skip.
        val skipAfterMs = audioAdsConfig.skipAfterSeconds.coerceAtLeast(0) * 1000L
        val artistId = entry?.artistIds?.firstOrNull()
        // isPlaying follows the ad player during ad audio and is false during a silent audio ad;
        // during a network break the muted music player's state is reported.
        _snapshot.value = PlayerSnapshot(
            title = entry?.title.orEmpty(),
            subtitle = entry?.subtitle.orEmpty(),
            artworkUrl = entry?.artworkUrl.orEmpty(),
            sourceTitle = sourceTitle,
            sourceType = sourceType,
            sourceId = sourceId,
            currentMediaId = entry?.id.orEmpty(),
            isLiked = entry != null && entry.id in likedTrackIds,
            isPlaying = if (adAudio) adPlayer.playWhenReady else
                player.playWhenReady && player.playbackState != Player.STATE_ENDED && ad == null,
            currentIndex = if (queueEntries.isEmpty()) 0 else player.currentMediaItemIndex,
            queueSize = queueEntries.size,
            progressMs = player.currentPosition.coerceAtLeast(0L),
            bufferedMs = player.bufferedPosition.coerceAtLeast(0L),
            durationMs = player.duration.takeIf { it != C.TIME_UNSET }?.coerceAtLeast(0L) ?: 0L,
            shuffleEnabled = player.shuffleModeEnabled,
            repeatMode = player.repeatMode,
            queue = queueEntries.toList(),
            currentArtistId = artistId,
            isArtistFollowed = artistId != null && artistId in followedArtistIds,
            currentAd = ad,
            adProgressMs = adProgressMs,
            adDurationMs = adDurationMs,
            adSkipAvailable = ad != null && skipAfterMs > 0 && adProgressMs >= skipAfterMs,
            adSkipAfterSeconds = audioAdsConfig.skipAfterSeconds,
            sleepTimerRemainingMs = sleepTimerTargetElapsedMs?.let { (it - now).coerceAtLeast(0L) },
            sleepTimerEndOfTrack = sleepTimerEndOfTrack,
        )
    }

    /** Hands the queue and position to [sessionStore] when they changed since the last write. */
    fun persistSession() {
        // Until the saved session is read back, writing would replace it with an empty one.
        if (!sessionRestored.isCompleted) return
        // An empty queue clears the saved session once, then writes nothing until a queue exists
        // again.
        if (queueEntries.isEmpty()) {
            if (savedQueue != null || savedPosition != null) {
                savedQueue = null
                savedPosition = null
                // trySend does not suspend, so this can run from any listener callback.
                sessionStore.queueWrites.trySend(null)
                sessionStore.positionWrites.trySend(null)
            }
            return
        }
        val queue = SavedPlaybackQueue(
            entries = queueEntries.map { it.toSavedEntry() },
            sourceTitle = sourceTitle,
            sourceType = sourceType,
            sourceId = sourceId,
        )
        if (queue != savedQueue) {
            savedQueue = queue
            sessionStore.queueWrites.trySend(queue)
        }
        // Holds the current position, so it differs from the last write whenever playback has
        // moved.
        val position = SavedPlaybackPosition(
            mediaId = player.currentMediaItem?.mediaId.orEmpty(),
            index = player.currentMediaItemIndex,
            positionMs = player.currentPosition.coerceAtLeast(0L),
            durationMs = player.duration.takeIf { it != C.TIME_UNSET }?.coerceAtLeast(0L) ?: 0L,
            shuffleEnabled = player.shuffleModeEnabled,
            repeatMode = player.repeatMode,
        )
        if (position != savedPosition) {
            savedPosition = position
            sessionStore.positionWrites.trySend(position)
        }
    }

    /** Loads the saved queue into the player, paused, unless something already plays. */
    internal suspend fun restoreLastSession() {
        // With nothing saved, the queue stays empty.
        val saved = sessionStore.load() ?: return
        // A queue loaded while the store was read wins over the saved one.
        if (queueEntries.isNotEmpty()) return
        val entries = saved.queue.entries.map { it.toQueueEntry() }
        val position = saved.position
        // Matched by media id first; without a match the saved index is clamped, e.g. index 9 with
        // 4 entries becomes 3.
        val index = entries.indexOfFirst { it.id == position.mediaId }
            .takeIf { it >= 0 } ?: position.index.coerceIn(0, entries.lastIndex)
        // Restored paused with its saved shuffle mode; repeat is set afterwards because
        // replaceQueue does not take it.
        replaceQueue(entries, index, position.positionMs.coerceAtLeast(0L), position.shuffleEnabled, autoPlay = false) {
            // alwaysAuthorized carries preauthorized ids across restarts.
            saved.queue.entries.forEach { if (it.alwaysAuthorized) preauthorizedMediaIds.add(it.id) }
            // The restored track played before; it is not checked again until it changes.
            preauthorizedMediaIds.add(entries[index].id)
            sourceTitle = saved.queue.sourceTitle
            sourceType = saved.queue.sourceType
            sourceId = saved.queue.sourceId
            applyPreviewPolicy(null, "")
        }
        player.repeatMode = position.repeatMode
        // Marks what was read as already saved, so the next persistSession does not write it
        // straight back.
        savedQueue = saved.queue
        savedPosition = position
    }

    // ---- Media items ----

    fun preferredQualityForCurrentNetwork(): PlaybackQualityOption {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        // Counts as cellular only when no Wi-Fi transport is present; no network or no
        // capabilities picks the Wi-Fi quality.
        val onCellular = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        return if (onCellular) mobilePlaybackQuality else wifiPlaybackQuality
    }

    /** A downloaded copy (by [localPath], or the completed download of [remoteKey]) before [source]. */
    fun mediaUriFor(remoteKey: String, localPath: String?, source: String): Uri {
        // Blank paths are ignored; a completed download is used even when the entry itself has no
        // local path.
        val local = localPath?.takeIf { it.isNotBlank() }
            ?: completedDownloads[remoteKey]?.localPath?.takeIf { it.isNotBlank() }
        // A path starting with a slash becomes a file URI.
        return asUri(local ?: source)
    }

    /** Warms the links of the next tracks and preloads the first of them. */
    fun prefetchUpcoming() {
        // Looks at up to PREFETCH_AHEAD items after the current one, e.g. current index 3 of 8
        // items checks indices 4 to 7; links not starting with http are skipped.
        val next = player.currentMediaItemIndex + 1
        val urls = (next until minOf(player.mediaItemCount, next + PREFETCH_AHEAD))
            .mapNotNull { player.getMediaItemAt(it).localConfiguration?.uri?.toString() }
            .filter { it.startsWith("http") }
        if (urls.isEmpty()) return
        // The previous prefetch is cancelled only when there is new work.
        prefetchJob?.cancel()
        // Errors from the suspend overload are caught here, so a failed prefetch never reaches the
        // scope.
        prefetchJob = scope.launch { runCatching { prefetchUpcoming(urls) } }
    }

    private fun PlayerQueueEntry.toMediaItem(quality: PlaybackQualityOption): MediaItem {
        // Link order: the URL for the chosen quality, then the stream URL, then the download URL;
        // a local copy found by mediaUriFor still overrides all three.
        val source = playbackUrls.resolve(quality).ifBlank { streamUrl.ifBlank { downloadUrl } }
        return MediaItem.Builder()
            .setMediaId(id)
            .setUri(mediaUriFor(downloadUrl.ifBlank { streamUrl }, localPath, source))
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(title)
                    .setArtist(subtitle)
                    .setArtworkUri(artworkUrl.ifBlank { null }?.let { Uri.parse(it) })
                    .build(),
            )
            .build()
    }

    /** Puts [entries] on the player, with [setup] filling the queue's source and access state. */
    private inline fun replaceQueue(
        entries: List<PlayerQueueEntry>,
        startIndex: Int,
        startPositionMs: Long,
        shuffle: Boolean,
        autoPlay: Boolean,
        setup: () -> Unit,
    ) {
        // Stops any fade and restores volume before the old queue goes.
        fader.cancel()
        queueEntries.clear()
        queueEntries.addAll(entries)
        // Cleared before setup, so setup fills in the preauthorized ids of the new queue.
        preauthorizedMediaIds.clear()
        dailyQuotaMediaIds.clear()
        blockedMediaId = null
        lastAuthorizedIndex = -1
        setup()
        // Quota marks come from the access policy state at this moment.
        entries.forEach { markDailyQuota(it) }
        val quality = preferredQualityForCurrentNetwork()
        player.shuffleModeEnabled = shuffle
        // Set first: the start track's access check, run as the items change, may still pause it.
        player.playWhenReady = autoPlay
        // This fires onMediaItemTransition with the playlist-changed reason, which gates the start
        // track.
        player.setMediaItems(entries.map { it.toMediaItem(quality) }, startIndex, startPositionMs)
        // A paused load is not prepared; togglePlayback prepares an idle player when play is
        // pressed.
        if (autoPlay) player.prepare()
        updateSnapshot()
        persistSession()
    }

    /** Tracks whose free play counts toward the daily quota are checked through the repository. */
    private fun markDailyQuota(entry: PlayerQueueEntry) {
        // Uses the repository's current value, with no fresh fetch.
        val state = accessPolicyRepository.state.value
        val decision = evaluateAccess(state, entry.toAccessSubject(), AccessAction.Stream, null, state.freeSinglePlaysToday)
        if (decision.countsAsDailyFreePlay) dailyQuotaMediaIds.add(entry.id)
    }

    private fun startAutoplay() {
        // Needs a current entry as the seed; nothing starts during a break or while a continuation
        // is in flight.
        val seed = currentEntry() ?: return
        if (autoplayInFlight || activeAd != null) return
        autoplayInFlight = true
        scope.launch { autoplayContinuation(seed) }
    }

    /** Records the play once per track change, when the track actually starts. */
    private fun onPlaybackStarted() {
        val mediaId = player.currentMediaItem?.mediaId ?: return
        // Skips a track already recorded, a track held by the gate, and any break.
        if (mediaId == playStartedMediaId || mediaId == blockedMediaId || activeAd != null) return
        playStartedMediaId = mediaId
        // The entry at the current index must match, so the record goes to the right track.
        val entry = currentEntry()?.takeIf { it.id == mediaId } ?: return
        val uri = player.currentMediaItem?.localConfiguration?.uri?.toString()
        scope.launch {
            // A failed recently-played write does not stop the view report.
            runCatching { recordRecentlyPlayed(entry) }
            if (uri != null) reportPlayedView(uri)
        }
    }

    /** Enforces the preview cap and the sleep timer while playing. */
    private suspend fun monitorPlayback() {
        while (true) {
            // Read afresh each tick, so a cap set by a server grant takes effect within 500 ms.
            val limit = previewLimitMs
            // Checked only while the music is meant to play, so once paused the notice is not
            // posted again every tick.
            if (limit != null && activeAd == null && player.playWhenReady && player.currentPosition >= limit) {
                player.pause()
                noticeCenter.post(
                    previewMessage.ifBlank { tx("player.468a71", "برای ادامه پخش، اشتراک ویژه تهیه کنید.") },
                    tx("player.3f0824", "خرید اشتراک"),
                    NoticeAction.OpenSubscription,
                )
                updateSnapshot()
            }
            val target = sleepTimerTargetElapsedMs
            // Fires once, since the target is cleared before the fade-out runs.
            if (target != null && SystemClock.elapsedRealtime() >= target) {
                sleepTimerTargetElapsedMs = null
                fader.fadeOut(PlayerControllerLambda0(this, 1))
                updateSnapshot()
            }
            // Checked twice a second, so playback can pass the cap by up to about half a second.
            delay(500)
        }
    }

    /** A failed load is retried once the device is back online. */
    private suspend fun observeConnectivity() {
        // Only a player with an error and items is prepared again; playWhenReady is left as it
        // was.
        connectivityMonitor.isOnline.collect { online ->
            if (online && player.playerError != null && player.mediaItemCount > 0) player.prepare()
        }
    }

    // localPath is carried over so downloaded tracks play from disk.
    private fun CollectionTrack.toQueueEntry() = PlayerQueueEntry(
        id = id,
        title = title,
        subtitle = artistNames,
        lyrics = lyrics,
        artworkUrl = artworkUrl,
        streamUrl = streamUrl,
        downloadUrl = downloadUrl,
        playbackUrls = playbackUrls,
        requiresVip = requiresVip,
        categoryIds = categoryIds,
        tagIds = tagIds,
        artistIds = artistIds,
        genreIds = genreIds,
        typeSlug = typeSlug,
        sourcePostId = sourcePostId,
        localPath = localPath,
    )

    // The two flags save this queue's preauthorized and daily-quota membership; restoreLastSession
    // brings the preauthorized ids back.
    private fun PlayerQueueEntry.toSavedEntry() = SavedQueueEntry(
        id = id,
        title = title,
        subtitle = subtitle,
        lyrics = lyrics,
        artworkUrl = artworkUrl,
        streamUrl = streamUrl,
        downloadUrl = downloadUrl,
        playbackAuto = playbackUrls.auto,
        playback320 = playbackUrls.quality320,
        playback128 = playbackUrls.quality128,
        requiresVip = requiresVip,
        categoryIds = categoryIds,
        tagIds = tagIds,
        artistIds = artistIds,
        genreIds = genreIds,
        typeSlug = typeSlug,
        sourcePostId = sourcePostId,
        localPath = localPath,
        alwaysAuthorized = id in preauthorizedMediaIds,
        countsTowardDailyQuota = id in dailyQuotaMediaIds,
    )

    companion object {
        // Number of upcoming items whose links prefetchUpcoming warms.
        private const val PREFETCH_AHEAD = 10

        /** A file path as a file URI, anything else parsed as a URI. */
        fun asUri(url: String): Uri =
            if (url.startsWith("/")) Uri.fromFile(File(url)) else Uri.parse(url)
    }
}
