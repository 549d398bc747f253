/*
 * Computes the thumb's horizontal pixel offset on a seek track from a shared progress fraction and
 * keeps the thumb inside the track. The density argument is ignored.
 */
package app.sydabex.com.feature.video

import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class SeekThumbOffset(
    private val trackWidth: Float,
    private val thumbWidth: Float,
    private val progressState: androidx.compose.runtime.MutableFloatState
) : Function1<androidx.compose.ui.unit.Density, androidx.compose.ui.unit.IntOffset> {

    override fun invoke(density: androidx.compose.ui.unit.Density): androidx.compose.ui.unit.IntOffset {
        // This centres the thumb on the progress point. With progress 0.5, track 200 and thumb 20,
        // x is 90; with progress 0, x is -10, which is clamped to 0.
        val x = progressState.floatValue * trackWidth - thumbWidth / 2.0f

        // If the thumb is wider than the track, max becomes 0, so the offset stays at 0.
        val max = (trackWidth - thumbWidth).coerceAtLeast(0f)
        return IntOffset(x.coerceIn(0f, max).roundToInt(), 0)
    }

}
