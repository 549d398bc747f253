/*
 * One two-argument callback class serves three jobs, chosen by classId, which each constructor
 * sets. Job 0 calls MiniPlayerBar again with its captured arguments, job 1 calls
 * SubscriptionScreenScaffold again, and any other id handles a drag that changes brightness or
 * volume. Arguments sit in untyped slots and are cast back in invoke, so what each slot means
 * depends on the constructor used. In the first two jobs the first argument is the Composer, and
 * the captured flags go through updateChangedFlags with bit 1 set. In the drag job the second
 * argument is the drag amount.
 */
package app.sydabex.com.ui.components

import android.app.Activity
import android.media.AudioManager
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.feature.video.AdjustHud
import app.sydabex.com.feature.video.HudKind
import coil.size.Dimension
import coil.util._Bitmaps
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class MiniPlayerBarLambda2 private constructor(
    private val classId: Int,
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val captured5: Any?,
    private val captured6: Any?,
    private val capturedInt: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * The slots do not follow parameter order: activity goes to slot 2, audioManager to 3,
     * brightness to 4, hud to 5, volume to 6 and maxVolume to the int slot.
     */
    constructor(
        node: PointerInputScope,
        adjustBrightness: Ref.BooleanRef,
        activity: Activity?,
        audioManager: AudioManager?,
        maxVolume: Int,
        brightness: MutableFloatState,
        hud: MutableState<AdjustHud?>,
        volume: MutableFloatState,
    ) : this(2, node, adjustBrightness, activity, audioManager, brightness, hud, volume, maxVolume)

    constructor(
        snapshot: PlayerSnapshot,
        modifier: Modifier,
        onPlayPause: () -> Unit,
        onNext: () -> Unit,
        onPrevious: () -> Unit,
        onSkip: () -> Unit,
        onClose: () -> Unit,
        changed: Int,
    ) : this(0, snapshot, modifier, onPlayPause, onNext, onPrevious, onSkip, onClose, changed)

    /**
     * The modifier is stored in slot 1, ahead of onBack, so invoke reads captured1 but passes it
     * as the fifth argument.
     */
    constructor(
        title: String,
        onBack: () -> Unit,
        onRetry: () -> Unit,
        snackbarHostState: SnackbarHostState,
        modifier: Modifier,
        body: ComposableLambdaImpl,
        bottomBar: ComposableLambdaImpl,
        changed: Int,
    ) : this(1, title, modifier, onBack, onRetry, snackbarHostState, body, bottomBar, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {

        when (classId) {

            // Recomposes the mini player with the captured arguments.
            0 -> Dimension.MiniPlayerBar(
                captured0 as PlayerSnapshot,
                captured1 as Modifier,
                captured2 as () -> Unit,
                captured3 as () -> Unit,
                captured4 as () -> Unit,
                captured5 as () -> Unit,
                captured6 as () -> Unit,
                p1 as Composer,
                AnchoredGroupPath.updateChangedFlags(capturedInt or 1),
            )

            // Recomposes the subscription scaffold with the captured arguments.
            1 -> _Bitmaps.SubscriptionScreenScaffold(
                captured0 as String,
                captured2 as () -> Unit,
                captured3 as () -> Unit,
                captured4 as SnackbarHostState,
                captured1 as Modifier,
                captured5 as ComposableLambdaImpl,
                captured6 as ComposableLambdaImpl,
                p1 as Composer,
                AnchoredGroupPath.updateChangedFlags(capturedInt or 1),
            )

            else -> {
                // Dragging up raises brightness or volume by the dragged share of the height.
                val node = captured0 as PointerInputScope
                // The drag is scaled against 70 % of the node height, and the minus sign makes an
                // upward drag raise the value. Example: with a height of 1000 px the span is 700
                // px, so a drag of -70 px gives a step of 0.1.
                val step = -(p2 as Float) / (node.size.height * 0.7f)
                val hud = captured5 as MutableState<AdjustHud?>

                // The Ref is read on every call, so the caller can switch between brightness and
                // volume between gestures.
                if ((captured1 as Ref.BooleanRef).element) {
                    val brightness = captured4 as MutableFloatState
                    // Brightness is clamped to at least 0.01, so a long downward drag never
                    // reaches 0.
                    brightness.floatValue = (brightness.floatValue + step).coerceIn(0.01f, 1f)
                    val activity = captured2 as Activity?
                    if (activity != null) {
                        val window = activity.window
                        if (window != null) {
                            val attributes = window.attributes
                            // The attributes are copied, changed and then reassigned; the
                            // reassignment is what applies the new brightness, and only to this
                            // activity's window.
                            attributes.screenBrightness = brightness.floatValue
                            window.attributes = attributes
                        }
                    }
                    // Each step publishes a new AdjustHud that holds the kind and the new level.
                    hud.value = AdjustHud(HudKind.Brightness, brightness.floatValue)
                } else {
                    val volume = captured6 as MutableFloatState
                    // The 0 to 1 level is scaled to the stream's range and rounded: 0.5 with a max
                    // of 15 gives 7.5, which becomes 8. The flags are 0, so no system volume UI is
                    // requested.
                    volume.floatValue = (volume.floatValue + step).coerceIn(0f, 1f)
                    val audioManager = captured3 as AudioManager?
                    audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, (volume.floatValue * capturedInt).roundToInt(), 0)
                    hud.value = AdjustHud(HudKind.Volume, volume.floatValue)
                }
            }
        }
    }
}
