/*
 * Draws the content of the central play/pause button: a white 30-unit circular progress indicator
 * while buffering, otherwise a white 38-unit icon that shows Pause while playing and PlayArrow
 * while paused. Both flags are captured at construction and read each time Compose invokes the
 * lambda with a composer and change flags. VideoControlsRow.kt wraps an instance in
 * rememberComposableLambda and passes it as the filled button's content.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.text.AppTextsKt

class `VideoPlayerScreenKt$VideoControls$1$2$1$1`(
  private val isBuffering: Boolean,
  private val isPlaying: Boolean,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
    val composer = composerArg as Composer
    // The body is skipped only when the low two change bits equal 2 and the composer reports
    // skipping; any other combination renders one of the two branches.
    if (((changedArg as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
      (composer as ComposerImpl).skipToGroupEnd()
    } else {
      val companion = `Modifier$Companion`.`$$INSTANCE`
      val impl = composer as ComposerImpl
      if (isBuffering) {
        // The two branches open replace groups under different keys, so switching between spinner
        // and icon replaces the content instead of updating it in place.
        impl.startReplaceGroup(-1862366302)
        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
          SizeKt.size_3ABfNKs(companion, 30f),
          Color.White,
          3f,
          0L,
          0,
          impl,
          438,
          24,
        )
        impl.end(false)
      } else {
        impl.startReplaceGroup(-1862206125)
        val vector = if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow
        // The description is chosen by the same isPlaying test as the vector, so the spoken label
        // always matches the shown icon.
        val description = if (isPlaying) AppTextsKt.tx("video.6836d2", "توقف") else AppTextsKt.tx("video.7083cf", "پخش")
        IconKt.Icon_ww6aTOc(vector, description, SizeKt.size_3ABfNKs(companion, 38f), Color.White, impl, 3456, 0)
        impl.end(false)
      }
    }
    return Unit
  }
}
