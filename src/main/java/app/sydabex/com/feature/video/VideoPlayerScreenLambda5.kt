/*
 * Calls SpeedSheet again with the captured current speed, speed-change handler and dismiss
 * handler. It uses a fixed changed-flags value instead of the one passed to invoke.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VideoPlayerScreenLambda5(
    private val speed: Float,
    private val onSpeedChange: Function1<Float, Unit>,
    private val onDismiss: Function0<Unit>,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        SpeedSheet(
            speed,
            onSpeedChange,
            onDismiss,
            composer,
            updateChangedFlags(433),
        )
    }

}
