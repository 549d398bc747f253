/*
 * Renders the video player's bottom control row as a composable object that holds no state of its
 * own. The caller supplies position, duration, slider fraction and flags, plus callbacks, and each
 * control only forwards taps and drags to those callbacks. Since the class is itself a
 * `@Composable () -> Unit`, an instance can be passed wherever composable content is expected and
 * invoked to emit the row.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Every property is a fixed val, so showing a new position or state means building a new instance
 * and invoking it again.
 */
internal class VideoControlsRowContent(
    private val positionMs: Long,
    private val sliderFraction: Float,
    private val onScrub: (Float) -> Unit,
    private val onScrubFinished: () -> Unit,
    private val durationMs: Long,
    private val onQualityClick: () -> Unit,
    private val onLock: () -> Unit,
    private val pipAvailable: Boolean,
    private val onPip: () -> Unit,
    private val onToggleFullscreen: () -> Unit,
    private val qualityLabel: String,
    private val fullscreen: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(formatTime(positionMs), color = Color.White, style = MaterialTheme.typography.labelMedium)
            // The seek bar's `weight(1f)` makes it take whatever width the labels and buttons
            // leave. Its value comes from `sliderFraction`, not `positionMs`, so the bar and the
            // left time label move only as the caller updates each one.
            SlimSeekBar(
                value = sliderFraction,
                onValueChange = onScrub,
                onValueChangeFinished = onScrubFinished,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp),
            )
            Text(formatTime(durationMs), color = Color.White, style = MaterialTheme.typography.labelMedium)
            TextButton(onClick = onQualityClick) {
                Text(qualityLabel, color = Color.White)
            }
            IconButton(onClick = onLock) {
                Icon(Icons.Default.Lock, contentDescription = "Lock", tint = Color.White)
            }
            // When `pipAvailable` is false, the button is left out of the row entirely, and the
            // weighted seek bar widens to fill the freed space.
            if (pipAvailable) {
                IconButton(onClick = onPip) {
                    Icon(Icons.Default.PictureInPictureAlt, contentDescription = "PiP", tint = Color.White)
                }
            }
            // The icon shows the action a tap would take: the exit icon while `fullscreen` is
            // true, the enter icon otherwise.
            IconButton(onClick = onToggleFullscreen) {
                Icon(
                    if (fullscreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                    contentDescription = "Fullscreen",
                    tint = Color.White,
                )
            }
        }
    }
}
