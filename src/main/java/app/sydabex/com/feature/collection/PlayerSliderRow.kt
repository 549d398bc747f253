/*
 * Renders the playback seek bar with elapsed and total time labels under it. The slider shows the
 * live position, while values it reports are stored in the shared sliderValue state. Its second
 * callback then seeks the player to whatever that state last held.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.theme.ArtworkPalette

import kotlin.math.roundToLong

@Composable
private fun PlayerSliderRow(
    progressFraction: Float,
    bufferedFraction: Float,
    effectivePosition: Float,
    durationMs: Long,
    palette: ArtworkPalette,
    sliderValue: MutableFloatState,
    playerController: PlayerController,
    snapshot: MutableState<PlayerSnapshot>,
) {
    val liveSliderPosition = effectivePosition
    val liveSliderDuration = durationMs.toFloat()
    // Only the slider's value is clamped. For example, position 130000 with duration 120000 pins
    // the thumb at 120000, but the elapsed label still uses the unclamped position.
    val liveSliderValue = liveSliderPosition.coerceIn(0f, liveSliderDuration)

    PlayerSlider(
        progressFraction,
        bufferedFraction,
        liveSliderValue,
        liveSliderDuration,
        palette,
        { sliderValue.floatValue = it },
        {
            // toLong truncates, so a stored 4500.9 seeks to 4500 ms.
            playerController.seekTo(sliderValue.floatValue.toLong())
        },
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = formatMillis(liveSliderPosition.roundToLong()),
            style = MaterialTheme.typography.labelMedium,
            color = palette.textSecondary,
        )
        // The total comes from the snapshot state, not from the durationMs parameter.
        Text(
            text = formatMillis(snapshot.value.durationMs),
            style = MaterialTheme.typography.labelMedium,
            color = palette.textSecondary,
        )
    }
}
