/*
 * A video element of a billboard ad builds a player view, then loads and starts the video at its
 * url when shown, and maps pause, resume, disappear and removal onto the underlying ExoPlayer. On
 * construction it registers itself in the video-element registry under its ad id and subscribes an
 * event handler on the ad's event relay, so video-relative triggers can find it. Player operations
 * go through findPlayer, which yields null until createView has set a BillboardPlayerView. Until
 * then those calls do nothing, except addView, which reports a show failure.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.Element.ElementType
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class VideoElement(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val mediaSize: MediaSize,
    val url: String,
    val placeholder: Placeholder?,
    val shutterBackgroundColor: Int,
    val keepShutterOnVideoRender: Boolean,
    val keepContentOnPlayerReset: Boolean
) : Element(
    ElementType.Video,
    tag,
    adId,
    mediaSize,
    position,
    visibility,
    appearTime,
    hideTime,
    mandatory,
    onClick,
    appearAnimations
) {
    /**
     * The relay comes from the component's provider and is cast; the init block subscribes this
     * element's handler on it under the ad id.
     */
    val mutationNotifier = billboardComponent.dependentStateProvider.get() as AdEventRelay
    /**
     * Completed once createView has built the player view.
     */
    val lifecycleState2 = LifecycleState()

    init {
        val videoPlaybackNotifier = billboardComponent.linkedStateProvider.get() as VideoElementRegistry
        // Registration is posted to the UI thread, so the element may not be in the registry yet
        // when the constructor returns.
        TapsellUtils.uiExecutor {
            BillboardUtils.addToList(videoPlaybackNotifier.elements, adId, this)
        }
        mutationNotifier.subscribe(
            adId,
            PlayerEventHandler(this)
        )
    }

    override val size: Size
        get() = mediaSize

    override fun applyConstraints(context: Context, set: ConstraintSet) {
        (view as? BillboardPlayerView)?.run {
            // The resize mode follows the current orientation. Landscape takes mediaSize.landscape
            // and any other orientation takes the portrait setting. A view that is not a player
            // view is left unchanged.
            val resizeMode = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mediaSize.landscape.resizeMode
            } else mediaSize.portrait.resizeMode
            setResizeMode(
                resizeMode
            )
        }
    }

    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        findPlayer()
            ?.let { player ->
                val prepareCommand = PlayerCommand.PREPARE
                // If PREPARE is unsupported the media is not loaded, yet doOnSuccess and the
                // appear animation still run below; only a missing player counts as a failure.
                if (!player.supports(prepareCommand)) {
                    Tlog.error(
                        "Billboard",
                        "Player",
                        "Play method was called with an invalid state; command $prepareCommand not available.",
                        "State" to player.state.name
                    )
                } else {
                    // The media item is set before prepare, and play comes after prepare, so
                    // loading starts once and playback begins as soon as the player is ready.
                    val item = MediaItem.fromUri(url)
                    val exoPlayer = player.exoPlayer
                    exoPlayer.setMediaItem(item)
                    exoPlayer.prepare()
                    val playPauseCommand = PlayerCommand.PLAY_PAUSE
                    if (!player.supports(playPauseCommand)) {
                        Tlog.error(
                            "Billboard",
                            "Player",
                            "Play method was called with an invalid state; command $playPauseCommand not available.",
                            "State" to player.state.name
                        )
                    } else {
                        exoPlayer.play()
                    }
                }
                doOnSuccess.invoke()
                view?.startAnimations(animation)
            } ?: run {
            // With no player, doOnSuccess is skipped and the failure goes to onShowFailed instead.
            onShowFailed(
                TapsellException("Player not created on appear call.")
            )
        }
    }

    override fun removeView() {
        findPlayer()?.apply {
            // Release frees the player for good, unlike the stop in onDisappear.
            exoPlayer.release()
        }
    }

    override fun createView(context: Context): View {
        return BillboardPlayerView(context).apply {
            // Nine listener lists are passed. The last two each hold a PlayerEventHandler for this
            // element, and the rest start empty.
            player = BillboardPlayer(
                context,
                VideoListeners(
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(PlayerEventHandler(this@VideoElement)),
                    arrayListOf(PlayerEventHandler(this@VideoElement))
                ),
                arrayListOf()
            )
            keepContentOnPlayerReset = this@VideoElement.keepContentOnPlayerReset
            keepShutterOnVideoRender = this@VideoElement.keepShutterOnVideoRender
            setShutterBackgroundColor(this@VideoElement.shutterBackgroundColor)
            placeholder?.run {
                BillboardUtils.applyPlaceholder(this@apply, this)
            }
            // Once the first video frame renders, the foreground placeholder is removed, so it
            // covers the view only until real content shows.
            player
                ?.listeners
                ?.firstFrameRender
                ?.add { BillboardUtils.removeForegroundPlaceholder(this@apply) }
        }.also {
            lifecycleState2.complete()
        }
    }

    override fun onDisappear() {
        findPlayer()?.apply {
            // Stop ends playback but, unlike release, leaves the instance usable for a later
            // prepare.
            exoPlayer.stop()
        }
    }

    override fun onAppear() = Unit

    override fun onPause() {
        findPlayer()?.let { player ->
            val state = player.state
            // Only a playing player is paused; any other state returns without logging. Setting
            // playWhenReady to false keeps the loaded media and position.
            if (state == PlayerState.READY_PLAYING) {
                if (state != PlayerState.READY_PLAYING) {
                    Tlog.warn(
                        "Billboard",
                        "Player",
                        "Pause method was called with an invalid state",
                        "State" to state.name
                    )
                    return
                }
                val command = PlayerCommand.PLAY_PAUSE
                if (!player.supports(command)) {
                    Tlog.error(
                        "Billboard",
                        "Player",
                        "Pause method was called with an invalid state; command $command not available.",
                        "State" to player.state.name
                    )
                    return
                }
                player.exoPlayer.playWhenReady = false
            }
        }
    }

    override fun onResume() {
        findPlayer()?.let { player ->
            val state = player.state
            // Mirrors pause. Only READY_PAUSED is accepted, and other states are logged as
            // warnings. The returns inside the inline let leave onResume itself.
            if (state != PlayerState.READY_PAUSED) {
                Tlog.warn(
                    "Billboard",
                    "Player",
                    "Resume method was called with an invalid state",
                    "State" to state.name
                )
                return
            }
            val command = PlayerCommand.PLAY_PAUSE
            if (!player.supports(command)) {
                Tlog.error(
                    "Billboard",
                    "Player",
                    "Resume method was called with an invalid state; command $command not available.",
                    "State" to player.state.name
                )
                return
            }
            player.exoPlayer.playWhenReady = true
        }
    }

    /**
     * Null when the view is not yet created or is not a BillboardPlayerView.
     */
    fun findPlayer(): BillboardPlayer? {
        return (view as? BillboardPlayerView)?.player
    }
}
