/*
 * Runs the media3 session service that exposes the shared PlayerController's player to system
 * controllers and the media notification, and it also handles home-screen widget intents. onCreate
 * builds the session with a PlaybackSessionCallback, hands it to the controller, and keeps the
 * like button in the media button preferences in step with the snapshot's isLiked flag. Widget
 * intents arrive through onStartCommand. It may post a placeholder foreground notification, waits
 * for the controller's session restore, runs the action, and then drops the placeholder.
 * onTaskRemoved and onDestroy end any active ad; serviceScope is cancelled only in onDestroy.
 */
package app.sydabex.com.core.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult

import app.sydabex.com.MainActivity
import app.sydabex.com.R
import app.sydabex.com.core.text.tx

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

@UnstableApi
@AndroidEntryPoint
class PlaybackService : Hilt_PlaybackService() {

    /**
     * Filled by Hilt during super.onCreate(), so it must not be read before that call.
     */
    @Inject
    lateinit var playerController: PlayerController

    /**
     * Set in onCreate and cleared in onDestroy; onGetSession returns it, so while it is null no
     * controller can bind.
     */
    private var mediaSession: MediaSession? = null
    /**
     * SupervisorJob keeps one failing child, such as a widget action, from cancelling the
     * like-button collector or other jobs; it runs on the main thread, where the player is
     * touched.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        // Must come first, because the Hilt base class injects playerController here; reading it
        // earlier throws UninitializedPropertyAccessException.
        super.onCreate()

        val sessionActivity = PendingIntent.getActivity(
            this,
            SESSION_ACTIVITY_REQUEST_CODE,
            Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
                // stacking a new one when the notification is tapped.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The placeholder notification in onStartCommand uses the same channel id, so both
        // notifications land in one channel.
        val notificationProvider = DefaultMediaNotificationProvider.Builder(this)
            .setChannelId(PLAYBACK_CHANNEL_ID)
            .setChannelName(R.string.playback_notification_channel_name)
            .build()
            .apply {
                setSmallIcon(R.drawable.ic_stat_music_note)
            }
        setMediaNotificationProvider(notificationProvider)

        // CacheBitmapLoader keeps the last loaded artwork, so repeated metadata updates for the
        // same image do not load it again.
        val session = MediaSession
            .Builder(
                this,
                playerController.player,
            )
            .setSessionActivity(sessionActivity)
            .setCallback(PlaybackSessionCallback(playerController, serviceScope))
            .setBitmapLoader(CacheBitmapLoader(DataSourceBitmapLoader(this)))
            .build()
        addSession(session)
        // The controller gets the session and reroutes; onDestroy undoes both in the same pair
        // before the session is released.
        playerController.mediaSession = session
        playerController.routeSession()
        mediaSession = session
        // Publishes the button right away instead of waiting for the collector's first emission.
        updateMediaButtons()

        // distinctUntilChangedBy lets through the first value and then only flips of isLiked. For
        // example, emissions with isLiked false, false, true trigger two updates, and position or
        // title changes trigger none.
        serviceScope.launch {
            playerController.snapshot
                .distinctUntilChangedBy { it.isLiked }
                .collect {
                    updateMediaButtons()
                }
        }
    }

    /**
     * Every controller gets the same single session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /**
     * Reads the current snapshot itself, so callers pass nothing; it does nothing before onCreate
     * has built the session or after onDestroy.
     */
    fun updateMediaButtons() {
        val session = mediaSession ?: return
        val isLiked = playerController.snapshot.value.isLiked
        session.setMediaButtonPreferences(
            listOf(buildLikeButton(isLiked)),
        )
    }

    class PlaybackSessionCallback(
        private val playerController: PlayerController,
        private val scope: CoroutineScope,
    ) : MediaSession.Callback {

        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
        ): MediaSession.ConnectionResult {
            // Media3 rejects custom commands that are missing from the available session commands,
            // so without this entry onCustomCommand would never see COMMAND_LIKE.
            val sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS
                .buildUpon()
                .add(SessionCommand(COMMAND_LIKE, Bundle.EMPTY))
                .build()
            val isLiked = playerController.snapshot.value.isLiked
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(sessionCommands)
                .setAvailablePlayerCommands(MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS)
                .setMediaButtonPreferences(listOf(buildLikeButton(isLiked)))
                .build()
        }

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            // Any other action falls through to super, which reports it as not supported.
            when (customCommand.customAction) {
                COMMAND_LIKE -> {
                    // The toggle runs in the service scope, so the success future below returns
                    // before the like state has actually changed.
                    scope.launch {
                        playerController.toggleLikeCurrent()
                        // Read after toggleLikeCurrent returns; the snapshot collector in onCreate
                        // also reacts to the flip, so the button can be set twice with the same
                        // state.
                        val isLiked = playerController.snapshot.value.isLiked
                        session.setMediaButtonPreferences(
                            listOf(buildLikeButton(isLiked)),
                        )
                    }
                    return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }
            }
            return super.onCustomCommand(session, controller, customCommand, args)
        }

        /**
         * Sends the same commands and button as onConnect to this one controller; if the like
         * command or the defaults change, keep both methods in step.
         */
        override fun onPostConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
        ) {
            val sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS
                .buildUpon()
                .add(SessionCommand(COMMAND_LIKE, Bundle.EMPTY))
                .build()
            session.setAvailableCommands(
                controller,
                sessionCommands,
                MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS,
            )
            val isLiked = playerController.snapshot.value.isLiked
            session.setMediaButtonPreferences(
                controller,
                listOf(buildLikeButton(isLiked)),
            )
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Same ad teardown as in onDestroy; finishAdBreak gets false here, and the snapshot is
        // refreshed last so it reflects the paused, ad-free state.
        if (playerController.activeAd != null) {
            playerController.pendingPlayback = null
            playerController.player.pause()
            playerController.finishAdBreak(false)
            playerController.fader.cancel()
            playerController.updateSnapshot()
        }
        // Holds the service's current session list once and clears playWhenReady on every player
        // in it, so nothing resumes after the task is swiped away.
        val sessions = sessions
        for (index in 0 until sessions.size) {
            sessions[index].player.playWhenReady = false
        }
        stopSelf()
        // savedPosition is cleared before persistSession runs, so the persisted session is written
        // with it already null.
        playerController.savedPosition = null
        playerController.persistSession()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        // Make sure no ad is left in flight when the service is torn down.
        if (playerController.activeAd != null) {
            playerController.pendingPlayback = null
            playerController.player.pause()
            playerController.finishAdBreak(false)
            playerController.fader.cancel()
            playerController.updateSnapshot()
        }
        // Detaches the session from the controller before releasing it, so the controller never
        // routes to a released session.
        playerController.mediaSession = null
        playerController.routeSession()
        mediaSession?.release()
        mediaSession = null
        // Also cancels any widget action still waiting in awaitSessionRestore or in the
        // placeholder polling loop.
        serviceScope.cancel()
        super.onDestroy()
    }

    /**
     * Widget PendingIntents come from getForegroundService, so on API 26 and above the service has
     * to enter the foreground soon after it starts.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action in WIDGET_ACTIONS) {
            // Cannot fail, because null is not in WIDGET_ACTIONS and so the check above already
            // ruled it out.
            val action = checkNotNull(intent?.action)
            // Unless the media notification already holds the foreground, show a placeholder
            // notification of our own; a failure here must not stop the widget action.
            val placeholder = if (!isPlaybackOngoing) {
                // Any exception, such as a refused foreground start, gives false; the widget
                // action still runs and no cleanup is attempted.
                runCatching {
                    val notificationManager = NotificationManagerCompat.from(this)
                    notificationManager.createNotificationChannel(
                        NotificationChannelCompat.Builder(
                            PLAYBACK_CHANNEL_ID,
                            NotificationManagerCompat.IMPORTANCE_LOW,
                        )
                            .setName(getString(R.string.playback_notification_channel_name))
                            .build()
                    )
                    val notification = NotificationCompat.Builder(this, PLAYBACK_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_music_note)
                        .setContentTitle(
                            playerController.snapshot.value.title.ifBlank { getString(R.string.app_name) }
                        )
                        .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                        .setSilent(true)
                        .setOngoing(true)
                        .build()
                    // The media-playback service type exists from API 29 (Q); older versions pass
                    // 0.
                    val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    } else {
                        0
                    }
                    ServiceCompat.startForeground(this, FOREGROUND_NOTIFICATION_ID, notification, serviceType)
                    true
                }.getOrDefault(false)
            } else {
                false
            }
            serviceScope.launch {
                // Waits so that the action applies to the restored queue and state.
                playerController.awaitSessionRestore()
                when (action) {
                    ACTION_WIDGET_TOGGLE -> playerController.togglePlayback()
                    ACTION_WIDGET_NEXT -> playerController.skipNext()
                    ACTION_WIDGET_PREVIOUS -> {
                        // Previous is ignored while an ad plays; otherwise the skip goes through
                        // the fader.
                        if (playerController.activeAd == null) {
                            playerController.fader.skip { playerController.skipPrevious() }
                        }
                    }
                    ACTION_WIDGET_LIKE -> playerController.toggleLikeCurrent()
                    ACTION_WIDGET_SHUFFLE -> playerController.toggleShuffle()
                }
                // With no placeholder posted there is nothing to clean up.
                if (!placeholder) {
                    return@launch
                }
                // Give the media notification a short while to take over the foreground
                // while playback is running, then drop the placeholder.
                var attempts = 0
                // Polls for at most 30 × 100 ms = 3 s. It exits early once the media notification
                // is foreground or playWhenReady is false; for example, a toggle that pauses ends
                // the loop at once.
                while (attempts < 30 &&
                    !isPlaybackOngoing &&
                    playerController.player.playWhenReady
                ) {
                    delay(100)
                    attempts++
                }
                if (!isPlaybackOngoing) {
                    // DETACH leaves the service out of the foreground without removing the
                    // notification; the cancel below then removes the placeholder by its id.
                    stopForeground(STOP_FOREGROUND_DETACH)
                }
                NotificationManagerCompat.from(this@PlaybackService).cancel(FOREGROUND_NOTIFICATION_ID)
            }
        }
        // The super call still handles media-button intents, but its return value is replaced with
        // START_STICKY.
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    companion object {
        private const val SESSION_ACTIVITY_REQUEST_CODE = 100

        /**
         * Shared by the media notification provider and the placeholder notification.
         */
        private const val PLAYBACK_CHANNEL_ID = "musicsara_playback"

        /**
         * Used only for the placeholder foreground notification, and cancelled by this id.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1002

        /**
         * Carried by the like button and matched in onCustomCommand; it must be identical in both
         * places.
         */
        private const val COMMAND_LIKE = "app.sydabex.com.action.TOGGLE_LIKE"

        const val ACTION_WIDGET_TOGGLE = "app.sydabex.com.action.WIDGET_TOGGLE"
        const val ACTION_WIDGET_NEXT = "app.sydabex.com.action.WIDGET_NEXT"
        const val ACTION_WIDGET_PREVIOUS = "app.sydabex.com.action.WIDGET_PREVIOUS"
        const val ACTION_WIDGET_LIKE = "app.sydabex.com.action.WIDGET_LIKE"
        const val ACTION_WIDGET_SHUFFLE = "app.sydabex.com.action.WIDGET_SHUFFLE"

        /**
         * onStartCommand uses this set to decide whether an intent is a widget action.
         */
        val WIDGET_ACTIONS = setOf(
            ACTION_WIDGET_TOGGLE,
            ACTION_WIDGET_NEXT,
            ACTION_WIDGET_PREVIOUS,
            ACTION_WIDGET_LIKE,
            ACTION_WIDGET_SHUFFLE,
        )

        /**
         * Builds the PendingIntent that starts this service with the given action; FLAG_IMMUTABLE
         * is required for PendingIntents on API 31 and above.
         */
        fun widgetActionIntent(context: Context, requestCode: Int, action: String): PendingIntent =
            PendingIntent.getForegroundService(
                context,
                requestCode,
                Intent(context, PlaybackService::class.java).setAction(action),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        /**
         * Picks a filled or unfilled heart from isLiked, with a matching display name looked up
         * through tx.
         */
        fun buildLikeButton(isLiked: Boolean) =
            CommandButton.Builder(
                if (isLiked) CommandButton.ICON_HEART_FILLED
                else CommandButton.ICON_HEART_UNFILLED,
            )
                .setSessionCommand(SessionCommand(COMMAND_LIKE, Bundle.EMPTY))
                .setDisplayName(
                    if (isLiked) tx("player.88a1f3", "\u062d\u0630\u0641 \u0627\u0632 \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627")
                    else tx("player.ff3114", "\u067e\u0633\u0646\u062f\u06cc\u062f\u0646"),
                )
                .setExtras(Bundle().apply {
                    // An index of -1 keeps the like button out of the compact notification view.
                    putInt(DefaultMediaNotificationProvider.COMMAND_KEY_COMPACT_VIEW_INDEX, -1)
                })
                .build()
    }
}
