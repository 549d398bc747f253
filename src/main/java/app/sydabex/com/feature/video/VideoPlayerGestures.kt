/*
 * Turns vertical drags into screen brightness or media volume changes, and publishes each new
 * level to adjustHud for display. The locked flag is read once on entry, and when it is true no
 * drag detection starts. The drag's starting half of the surface fixes its target for the whole
 * gesture.
 */
package app.sydabex.com.feature.video

import android.app.Activity
import android.media.AudioManager

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlin.math.roundToInt

/**
 * Brightness / volume swipe gestures: left half = brightness, right half = volume.
 * Does nothing while the controls are locked.
 */
internal suspend fun PointerInputScope.handleVideoGestures(
    locked: MutableState<Boolean>,
    adjustHud: MutableState<AdjustHud?>,
    volume: MutableFloatState,
    brightness: MutableFloatState,
    activity: Activity,
    audioManager: AudioManager,
    maxVolume: Int,
) {
    if (locked.value) return
    // The side where the drag starts decides what it adjusts.
    var adjustBrightness = true
    detectVerticalDragGestures(
        onDragStart = { offset -> adjustBrightness = offset.x < size.width / 2f },
        onVerticalDrag = { change, dragAmount ->
            change.consume()
            val delta = -dragAmount / size.height
            if (adjustBrightness) {
                // Dragging up gives a positive delta measured against the full height. For
                // example, 200 px up on an 800 px surface adds 0.25, and the result is clamped to
                // 0..1.
                val value = (brightness.floatValue + delta).coerceIn(0f, 1f)
                brightness.floatValue = value
                // The attributes are read, changed and assigned back, because assigning them is
                // what applies the new brightness to this window.
                val params = activity.window.attributes
                params.screenBrightness = value
                activity.window.attributes = params
                adjustHud.value = AdjustHud(HudKind.Brightness, value)
            } else {
                val value = (volume.floatValue + delta).coerceIn(0f, 1f)
                volume.floatValue = value
                // The fraction is mapped to the music stream's integer steps: 0.5 with maxVolume
                // 15 rounds 7.5 up to 8. A flags value of 0 shows no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (value * maxVolume).roundToInt(), 0)
                adjustHud.value = AdjustHud(HudKind.Volume, value)
            }
        },
    )
}
