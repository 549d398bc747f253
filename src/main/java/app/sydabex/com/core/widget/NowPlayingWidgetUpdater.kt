package app.sydabex.com.core.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

import app.sydabex.com.R
import app.sydabex.com.core.player.PlaybackService
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.preferences.AppPreferences

import coil.Coil
import coil.request.ImageRequest

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Keeps the home-screen widgets in step with the player: the track's title, artist and artwork,
 * play/pause, like and shuffle. The buttons go to [PlaybackService]. The player is only built
 * when [start] runs, so an app with no widget placed never builds it for the widget.
 */
@OptIn(UnstableApi::class)
class NowPlayingWidgetUpdater(
    private val context: Context,
    private val playerControllerProvider: Provider<PlayerController>,
    private val preferences: AppPreferences,
) {
    /** What a widget shows; the widgets are redrawn only when it changes. */
    data class WidgetState(
        val title: String = "",
        val artist: String = "",
        val artworkUrl: String = "",
        val isPlaying: Boolean = false,
        val isLiked: Boolean = false,
        val shuffleEnabled: Boolean = false,
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var job: Job? = null
    private var state = WidgetState()
    private var artworkUrl = ""
    private var artwork: Bitmap? = null

    fun widgetIds(): IntArray = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, NowPlayingWidgetProvider::class.java))

    /** Follows the player and the liked tracks; a second call while it runs does nothing. */
    fun start() {
        if (job?.isActive == true) return
        val controller = playerControllerProvider.get()
        job = scope.launch {
            // A like made anywhere shows at once, before the player's snapshot catches up.
            combine(controller.snapshot, preferences.likedTrackIds) { snapshot, likedIds ->
                WidgetState(
                    title = snapshot.title,
                    artist = snapshot.subtitle,
                    artworkUrl = snapshot.artworkUrl,
                    isPlaying = snapshot.isPlaying,
                    isLiked = snapshot.currentMediaId.isNotEmpty() && snapshot.currentMediaId in likedIds,
                    shuffleEnabled = snapshot.shuffleEnabled,
                )
            }.distinctUntilChanged().collect { next ->
                state = next
                if (next.artworkUrl != artworkUrl) {
                    artworkUrl = next.artworkUrl
                    artwork = null
                    update(widgetIds())
                    artwork = loadArtwork(next.artworkUrl)
                }
                update(widgetIds())
            }
        }
    }

    /** Stops following the player, once the last widget is gone. */
    fun stop() {
        job?.cancel()
        job = null
    }

    /** Draws the current state on the widgets [ids]. */
    fun update(ids: IntArray) {
        val manager = AppWidgetManager.getInstance(context)
        for (id in ids) {
            val width = manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            manager.updateAppWidget(id, views(compact = width in 1 until COMPACT_BELOW_DP))
        }
    }

    private fun views(compact: Boolean): RemoteViews {
        val views = RemoteViews(
            context.packageName,
            if (compact) R.layout.widget_now_playing_small else R.layout.widget_now_playing,
        )
        val current = state
        views.setTextViewText(R.id.widget_text, text(current))
        val image = artwork
        if (image != null) {
            views.setImageViewBitmap(R.id.widget_artwork, image)
        } else {
            views.setImageViewResource(R.id.widget_artwork, R.drawable.widget_preview_artwork)
        }
        views.setImageViewResource(
            R.id.widget_play_pause,
            if (current.isPlaying) R.drawable.ic_widget_pause else R.drawable.ic_widget_play,
        )
        views.setContentDescription(
            R.id.widget_play_pause,
            context.getString(if (current.isPlaying) R.string.widget_pause else R.string.widget_play),
        )
        views.setOnClickPendingIntent(R.id.widget_play_pause, action(1, PlaybackService.ACTION_WIDGET_TOGGLE))
        views.setOnClickPendingIntent(R.id.widget_next, action(2, PlaybackService.ACTION_WIDGET_NEXT))
        openApp()?.let { views.setOnClickPendingIntent(R.id.widget_root, it) }
        // The compact layout has no previous, like or shuffle button.
        if (!compact) {
            views.setOnClickPendingIntent(R.id.widget_previous, action(3, PlaybackService.ACTION_WIDGET_PREVIOUS))
            views.setImageViewResource(
                R.id.widget_like,
                if (current.isLiked) R.drawable.ic_widget_heart_filled else R.drawable.ic_widget_heart,
            )
            views.setContentDescription(
                R.id.widget_like,
                context.getString(if (current.isLiked) R.string.widget_unlike else R.string.widget_like),
            )
            views.setOnClickPendingIntent(R.id.widget_like, action(4, PlaybackService.ACTION_WIDGET_LIKE))
            views.setImageViewResource(
                R.id.widget_shuffle,
                if (current.shuffleEnabled) R.drawable.ic_widget_shuffle else R.drawable.ic_widget_shuffle_off,
            )
            views.setOnClickPendingIntent(R.id.widget_shuffle, action(5, PlaybackService.ACTION_WIDGET_SHUFFLE))
        }
        return views
    }

    /** The title, and under it the artist in a dimmer white; with no track, the idle line. */
    private fun text(current: WidgetState): CharSequence {
        if (current.title.isBlank()) return context.getString(R.string.widget_idle_subtitle)
        val text = SpannableStringBuilder(current.title)
        if (current.artist.isNotBlank()) {
            text.append('\n')
            val start = text.length
            text.append(current.artist)
            text.setSpan(ForegroundColorSpan(NowPlayingWidgetKt.ARTIST_COLOR), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun action(requestCode: Int, action: String): PendingIntent =
        PlaybackService.widgetActionIntent(context, requestCode, action)

    private fun openApp(): PendingIntent? {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        return PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** A software bitmap of the artwork, or null when there is none or it fails to load. */
    private suspend fun loadArtwork(url: String): Bitmap? {
        if (url.isBlank()) return null
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(ARTWORK_PX)
            .allowHardware(false)
            .build()
        return (runCatching { Coil.imageLoader(context).execute(request) }.getOrNull()?.drawable as? BitmapDrawable)?.bitmap
    }

    companion object {
        /** Narrower widgets take the compact layout: the full one needs 96dp of art and five buttons. */
        private const val COMPACT_BELOW_DP = 320

        /** Widgets get a small bitmap: the binder limits what RemoteViews can carry. */
        private const val ARTWORK_PX = 256
    }
}
