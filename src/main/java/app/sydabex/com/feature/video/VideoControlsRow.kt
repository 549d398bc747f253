/*
 * Lays out the central transport row of the video controls: a full-width horizontal layout,
 * centered on both axes, holding rewind, play/pause and forward buttons separated by fixed
 * spacers. The three callbacks and two playback flags are captured at construction; the callbacks
 * go straight to the buttons and the flags are forwarded to the play/pause content lambda. The
 * layout node is emitted by hand: open a reusable node, apply the measure policy, composition
 * locals, key hash and modifier, emit the children, then close it with end(true).
 */
package app.sydabex.com.feature.video

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.`ComposeUiNode$Companion`

class `VideoPlayerScreenKt$VideoControls$1$2`(
  private val onRewind: () -> Unit,
  private val onTogglePlay: () -> Unit,
  private val onForward: () -> Unit,
  private val isBuffering: Boolean,
  private val isPlaying: Boolean,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
    val composer = composerArg as Composer
    if (((changedArg as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
      (composer as ComposerImpl).skipToGroupEnd()
    } else {
      val companion = `Modifier$Companion`.`$$INSTANCE`
      val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
      val policy = RowKt.rowMeasurePolicy(Arrangement.Center, `Alignment$Companion`.CenterVertically, composer, 54)
      val impl = composer as ComposerImpl
      val compoundKeyHash = impl.compoundKeyHash
      val localMap = impl.currentCompositionLocalScope()
      val materialized = Modifier_jvmKt.materializeModifier(composer, rowModifier)
      val nodeConstructor = `ComposeUiNode$Companion`.Constructor
      // Emit the Row layout node
      impl.startReusableNode()
      // A new node is created only on first composition; on later passes the existing node is
      // reused, so its children and their state stay attached.
      if (impl.inserting) {
        impl.createNode(nodeConstructor)
      } else {
        impl.useNode()
      }
      AnchoredGroupPath.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
      AnchoredGroupPath.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
      val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
      // The key hash setter runs only on insert or when the remembered hash differs, which avoids
      // writing the same value on every recomposition.
      if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
        `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
      }
      AnchoredGroupPath.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)

      // Side buttons are 52 and the center 66, with 24 between each, so the content spans
      // 52+24+66+24+52 = 218 units, centered within the full width.
      val sideButtonSize = 52f
      CardKt.IconButton(
        onRewind,
        SizeKt.size_3ABfNKs(companion, sideButtonSize),
        false,
        null,
        `ComposableSingletons$VideoPlayerScreenKt`.lambda_5,
        composer,
        196656,
        28,
      )
      val spacing = 24f
      OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, spacing))
      // The filled button's container is white at 0.16 alpha, giving a translucent disc behind the
      // white play/pause content.
      val colors = CardKt.`filledIconButtonColors_ro_MJ88`(
        Color.`copy_wmQWz5c$default`(0.16f, Color.White),
        composer,
        6,
      )
      // Remembering under a fixed key keeps one lambda instance across recompositions while
      // updating its captured isBuffering and isPlaying values.
      val playPauseContent = ThreadMap_jvmKt.rememberComposableLambda(
        -1333536485,
        `VideoPlayerScreenKt$VideoControls$1$2$1$1`(isBuffering, isPlaying),
        composer,
      )
      CardKt.FilledIconButton(
        onTogglePlay,
        SizeKt.size_3ABfNKs(companion, 66f),
        false,
        null,
        colors,
        playPauseContent,
        composer,
        1572912,
        44,
      )
      OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, spacing))
      CardKt.IconButton(
        onForward,
        SizeKt.size_3ABfNKs(companion, sideButtonSize),
        false,
        null,
        `ComposableSingletons$VideoPlayerScreenKt`.lambda_6,
        composer,
        196656,
        28,
      )
      // end(true) closes the node opened by startReusableNode; all three buttons must be emitted
      // before it so they become children of this row.
      impl.end(true)
    }
    return Unit
  }
}
