package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx

class `VideoPlayerScreenKt$VideoControls$1$2$1$1`(
  private val isBuffering: Boolean,
  private val isPlaying: Boolean,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Buffering wins over isPlaying, so a buffering state shows the spinner whatever isPlaying
    // holds.
    if (isBuffering) {
      // The 30-unit spinner is smaller than the 38-unit icon, so the button keeps its size when
      // the content swaps.
      CircularProgressIndicator(modifier = Modifier.size(30.dp), color = Color.White, strokeWidth = 3.dp)
    } else {
      // Icon and description come from the same isPlaying test, so the pause icon always carries
      // the pause text.
      val vector = if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow
      val description = if (isPlaying) tx("video.6836d2", "توقف") else tx("video.7083cf", "پخش")
      Icon(vector, description, Modifier.size(38.dp), tint = Color.White)
    }
  }
}
