package app.sydabex.com.ui.haptics

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * Routes Compose's [HapticFeedback] requests through [AppHaptics], so every feedback
 * type is played as a plain [AppHaptics.tap].
 */
class AppHapticFeedback(val haptics: AppHaptics) : HapticFeedback {
    /**
     * Every feedback type, long press included, gets the same tap because the requested type is
     * ignored.
     */
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        haptics.tap()
    }
}
