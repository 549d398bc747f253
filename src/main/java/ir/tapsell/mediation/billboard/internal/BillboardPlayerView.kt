/*
 * Shows a BillboardPlayer's video without controls, inside an AspectRatioFrameLayout from the
 * inflated layout that holds a SurfaceView, plus a shutter view. Assigning player moves the video
 * surface from the old player to the new one and swaps the first-frame and size-change actions
 * between their listener lists. The frame follows the video's aspect ratio. The shutter shows when
 * tracks lack a selected video track and gives way at the first frame.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

/**
 * Player view without controls that renders the video into a [SurfaceView].
 * */
internal class BillboardPlayerView(context: Context) : FrameLayout(context) {

    //region props
    var keepContentOnPlayerReset = false
        /**
         * Rechecks the shutter only on a real change; setting true stops updateShutterVisibility
         * from showing it.
         */
        set (value) {
            if (field != value) {
                field = value
                updateShutterVisibility()
            }
        }
    var keepShutterOnVideoRender = false
    //endregion props

    var player: BillboardPlayer? = null
        set (value) {
            // Throws unless called on the main thread with a player whose application looper is
            // the main looper; reassigning the same player returns before anything is
            // re-registered.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(value == null || value.exoPlayer.applicationLooper == Looper.getMainLooper())
            if (field == value) {
                return
            }

            // Detaches the old player using the same action instances that were added, so removal
            // matches them.
            field?.run {
                listeners.firstFrameRender.remove(visibilityAction)
                listeners.sizeChange.remove(videoSizeAction)

                if (supports(PlayerCommand.SET_VIDEO_SURFACE)) {
                    exoPlayer.clearVideoSurfaceView(surfaceView)
                }
            }
            // Assigned before updateShutterVisibility and updateAspectRatio because both read
            // player.
            field = value
            updateShutterVisibility()

            value?.run {
                if (supports(PlayerCommand.SET_VIDEO_SURFACE)) {
                    exoPlayer.setVideoSurfaceView(surfaceView)
                    updateAspectRatio()
                }

                listeners.firstFrameRender.add(visibilityAction)
                listeners.sizeChange.add(videoSizeAction)
            }
        }

    private val contentFrame: AspectRatioFrameLayout
    private val shutterView: View
    private val surfaceView = SurfaceView(
        context
    ).apply {
        setOnClickListener(ClickNoOpListener())
        // setOnClickListener makes the view clickable, so this must come after it to turn clicking
        // off again.
        isClickable = false
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.player_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = true
        keepScreenOn = true

        // Content frame.
        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!.apply {
            resizeMode = ResizeMode.FIT
            addView(surfaceView, 0)
        }

        // Shutter view.
        shutterView = findViewById<View>(R.id.billboard_player_shutter)!!
    }

    fun setAspectRatioListener(listener: AspectRatioListener?) {
        contentFrame.setAspectRatioListener(listener)
    }

    fun setResizeMode(mode: ResizeMode) {
        contentFrame.resizeMode = mode
    }

    fun setShutterBackgroundColor(color: Int) {
        shutterView.setBackgroundColor(color)
    }

    /**
     * Updates the content frame aspect ratio to match the aspect ratio of the video.
     */
    private fun updateAspectRatio() {
        val videoSize: VideoSize = player?.exoPlayer?.videoSize ?: VideoSize.UNKNOWN
        val width = videoSize.width
        val height = videoSize.height
        // Example: 1440x1080 with pixel ratio 4/3 gives 1440*1.333/1080 = 1.78; a zero dimension,
        // as in VideoSize.UNKNOWN, gives 0f.
        val videoAspectRatio =
            if (height == 0 || width == 0) 0f else width * videoSize.pixelWidthHeightRatio / height
        contentFrame.setAspectRatio(videoAspectRatio)
    }

    /**
     * Shows the shutter when the player has tracks but no video track is selected.
     */
    private fun updateShutterVisibility() {
        player?.run {
            if (supports(PlayerCommand.GET_TRACKS)) {
                val exoPlayer = exoPlayer
                // Empty tracks or keepContentOnPlayerReset leave the shutter as it is; this method
                // only ever shows it, and visibilityAction hides it.
                if (exoPlayer.currentTracks.isEmpty() || keepContentOnPlayerReset) {
                    return
                }
                if (!exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)) {
                    shutterView.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Ignores its argument and rereads the player's current video size.
     */
    private val videoSizeAction: (VideoSize) -> Unit = { updateAspectRatio() }
    private val visibilityAction: () -> Unit = {
        if (keepShutterOnVideoRender) {
            contentFrame.bringToFront()
        } else {
            shutterView.visibility = INVISIBLE
        }
    }
}
