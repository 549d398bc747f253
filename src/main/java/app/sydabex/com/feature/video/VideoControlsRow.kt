package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class `VideoPlayerScreenKt$VideoControls$1$2`(
  private val onRewind: () -> Unit,
  private val onTogglePlay: () -> Unit,
  private val onForward: () -> Unit,
  private val isBuffering: Boolean,
  private val isPlaying: Boolean,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Children are centred both ways; the row fills the width and the buttons stay grouped in
    // the middle.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Row content width is 52 + 24 + 66 + 24 + 52 = 218 units, centred within the full width.
      IconButton(onClick = onRewind, modifier = Modifier.size(52.dp), content = `ComposableSingletons$VideoPlayerScreenKt`.lambda_5)
      Spacer(Modifier.width(24.dp))
      // The play button's container is white at 0.16 alpha.
      FilledIconButton(
        onClick = onTogglePlay,
        modifier = Modifier.size(66.dp),
        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color.White.copy(alpha = 0.16f)),
        content = `VideoPlayerScreenKt$VideoControls$1$2$1$1`(isBuffering, isPlaying),
      )
      Spacer(Modifier.width(24.dp))
      IconButton(onClick = onForward, modifier = Modifier.size(52.dp), content = `ComposableSingletons$VideoPlayerScreenKt`.lambda_6)
    }
  }
}
